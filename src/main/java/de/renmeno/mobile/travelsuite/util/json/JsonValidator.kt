/*
 * Checks a map-shaped JSON document against a draft 7 JSON Schema read from the app's assets, with
 * one public method per schema file. The init block configures one schema factory with JSON and
 * YAML mappers, URL and classpath resolvers for schema references, and a schema cache. Each call
 * converts the map to a Jackson tree, reads and parses the schema again, and validates. Errors
 * never escape: rule violations and failures such as a missing asset both come back as an invalid
 * JsonValidationResult.
 */
package de.renmeno.mobile.travelsuite.util.json

import android.app.Application
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.dataformat.yaml.YAMLMapper
import de.renmeno.mobile.travelsuite.util.kotlin.inputStream.asString
import com.networknt.schema.JsonSchemaFactory as SchemaFactory
import com.networknt.schema.ValidationMessage
import com.networknt.schema.SpecVersion.VersionFlag
import org.json.JSONObject
import com.networknt.schema.uri.ClasspathURLFactory as ClasspathUrlFactory
import com.networknt.schema.uri.ClasspathURLFetcher as ClasspathUrlFetcher
import com.networknt.schema.uri.URLFactory as UrlFactory
import com.networknt.schema.uri.URLFetcher as UrlFetcher

class JsonValidator(private val app: Application) {
    private val schemaFactory: SchemaFactory
    private val jsonMapper: ObjectMapper

    init {
        // build json schema factory
        val schemaSpecification = SchemaFactory.checkVersion(VersionFlag.V7).getInstance()
        val jsonMapper = ObjectMapper()
        val yamlMapper = YAMLMapper()
        val builder = SchemaFactory.builder().objectMapper(jsonMapper).yamlMapper(yamlMapper)

        val urlFactory = UrlFactory()
        builder.uriFactory(urlFactory, UrlFactory.SUPPORTED_SCHEMES)
        val urlFetcher = UrlFetcher()
        builder.uriFetcher(urlFetcher, UrlFetcher.SUPPORTED_SCHEMES)
        val classpathUrlFactory = ClasspathUrlFactory()
        val classpathUrlFetcher = ClasspathUrlFetcher()
        // Classpath handling is registered for its own schemes alongside the plain URL ones, so
        // referenced schemas can be resolved from either source.
        builder.uriFactory(classpathUrlFactory, ClasspathUrlFactory.SUPPORTED_SCHEMES)
        builder.uriFetcher(classpathUrlFetcher, ClasspathUrlFactory.SUPPORTED_SCHEMES)
        builder.addMetaSchema(schemaSpecification).defaultMetaSchemaURI(schemaSpecification.uri)
        schemaFactory = builder.enableUriSchemaCache(true).build()
        this.jsonMapper = ObjectMapper()
    }

    private fun validateJson(schemaFileName: String, json: Map<String, Any>): JsonValidationResult {
        try {
            // The map goes through org.json to a string and back through Jackson, because the
            // validator takes a JsonNode.
            val jsonData = JSONObject(json)
            val node = jsonMapper.readTree(jsonData.toString())

            // Read schema from file and initialize the schema
            val schemaString: String = app.resources.assets.open(schemaFileName).asString()
            val schema = schemaFactory.getSchema(schemaString)
            val errors: MutableSet<ValidationMessage> = schema.validate(node)

            return if (errors.isEmpty()) {
                JsonValidationResult(valid = true)
            } else {
                // Only the first message in the set is reported, and which one comes first depends
                // on the set's iteration order.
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
