package de.renmeno.mobile.travelsuite.util.json

import android.app.Application
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.dataformat.yaml.YAMLMapper
import de.renmeno.mobile.travelsuite.util.kotlin.inputStream.asString
import jsonschema.SchemaFactory
import jsonschema.ValidationMessage
import jsonschema.VersionFlag
import org.json.JSONObject
import schemauri.ClasspathUrlFactory
import schemauri.ClasspathUrlFetcher
import schemauri.UriSchemeFactory
import schemauri.UriSchemeFetcher
import schemauri.UriTranslator
import schemauri.UrlFactory
import schemauri.UrlFetcher

/**
 * Validates maps against JSON Schema draft 7 files read from the app assets; failures are returned
 * as results, never thrown.
 */
class JsonValidator(private val app: Application) {
    private val schemaFactory: SchemaFactory
    private val jsonMapper: ObjectMapper

    init {
        // build json schema factory
        val schemaSpecification = SchemaFactory.checkVersion(VersionFlag.V7).getInstance()
        val jsonMapper = ObjectMapper()
        val yamlMapper = YAMLMapper()
        val urlMappings = HashMap<String, Any>()
        val keywordMappings = HashMap<String, Any>()
        val metaSchemas = HashMap<String, Any>()
        val formatMappings = HashMap<String, Any>()
        val detailLevel = UriTranslator()

        val urlFactory = UrlFactory()
        for (key in UrlFactory.SUPPORTED_SCHEMES) {
            urlMappings[key] = urlFactory
        }
        val urlFetcher = UrlFetcher()
        for (key in UrlFetcher.SUPPORTED_SCHEMES) {
            keywordMappings[key] = urlFetcher
        }
        val classpathUrlFactory = ClasspathUrlFactory()
        val classpathUrlFetcher = ClasspathUrlFetcher()
        // This loop runs after the generic ones, so for a scheme listed in both, the classpath
        // factory and fetcher replace the generic entries.
        for (key in ClasspathUrlFactory.SUPPORTED_SCHEMES) {
            urlMappings[key] = classpathUrlFactory
            keywordMappings[key] = classpathUrlFetcher
        }
        // The draft 7 meta schema is registered under its normalized URI so that schemas declaring
        // it can be resolved.
        metaSchemas[SchemaFactory.normalizeMetaSchemaUri(schemaSpecification.uri)] = schemaSpecification
        val idFunction = UriSchemeFactory(urlMappings)
        val keywordFunctions = UriSchemeFetcher(keywordMappings)
        schemaFactory = SchemaFactory(
            jsonMapper,
            yamlMapper,
            schemaSpecification.uri,
            idFunction,
            keywordFunctions,
            metaSchemas,
            formatMappings,
            true,
            detailLevel
        )
        this.jsonMapper = ObjectMapper()
    }

    private fun validateJson(schemaFileName: String, json: Map<String, Any>): JsonValidationResult {
        try {
            // The map goes through org.json to get a JSON string, and Jackson then parses that
            // string into the tree the validator needs.
            val jsonData = JSONObject(json)
            val node = jsonMapper.readTree(jsonData.toString())

            // Read schema from file and initialize the schema
            val schemaString: String = app.resources.assets.open(schemaFileName).asString()
            val schema = schemaFactory.getSchema(schemaString)
            // The same node serves as both the root document and the instance being checked.
            val errors: MutableSet<ValidationMessage> = schema.validate(node, node, schema.config.rootPath)

            return if (errors.isEmpty()) {
                JsonValidationResult(valid = true)
            } else {
                // Only the first message is kept; which one that is depends on the iteration order
                // of the set.
                val validationEx = Exception(errors.first().message)
                JsonValidationResult(
                    valid = false,
                    exception = JsonValidationException(validationEx)
                )
            }
        } catch (validationEx: Exception) {
            return JsonValidationResult(
                valid = false,
                exception = JsonValidationException(validationEx)
            )
        }
    }

    fun validateProfileJson(json: Map<String, Any>): JsonValidationResult {
        return validateJson("schema/profile-schema.json", json)
    }

    fun validateCustomPoiJson(json: Map<String, Any>): JsonValidationResult {
        return validateJson("schema/custom-poi-schema.json", json)
    }

    fun validateSubscriptionTicketJson(json: Map<String, Any>): JsonValidationResult {
        return validateJson("schema/ticket-schema.json", json)
    }

    fun validateTripJson(json: Map<String, Any>): JsonValidationResult {
        return validateJson("schema/trip-schema.json", json)
    }

    fun validateBookmarkListJson(json: Map<String, Any>): JsonValidationResult {
        return validateJson("schema/bookmarklist-schema.json", json)
    }

    companion object
}
