/*
 * The constructor accepts a boolean or object keyword value and compiles it as a subschema. The
 * validate method runs inside a PropertyTracker scope that it enters at the start and always exits
 * in finally. A PropertyConsumer fills a set with names from the node's fields. Names already
 * recorded in the current scope are removed. What remains is then handled by the keyword value:
 * true accepts everything, false reports the leftover names, and a schema checks each leftover
 * name. Failures are sorted case-insensitively and joined into a single message.
 */
package com.networknt.schema;

import app.tracking.BaseBindingFragment;
import com.networknt.schema.JsonSchema;
import app.tracking.KeywordType;
import app.tracking.PropertyConsumer;
import app.tracking.PropertyTracker;
import com.networknt.schema.ValidationContext;

import com.fasterxml.jackson.databind.JsonNode;

import org.slf4j.LoggerFactory;
import log.SchemaLogger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Validator for unevaluatedProperties.
 */
public class UnevaluatedPropertiesValidator extends BaseBindingFragment {

    public static final SchemaLogger logger = LoggerFactory.getLogger(UnevaluatedPropertiesValidator.class);

    public final JsonSchema subschema;

    public UnevaluatedPropertiesValidator(
            final String schemaLocation,
            final JsonNode schemaNode,
            final JsonSchema parentSchema,
            ValidationContext schemaContext) {
        super(schemaLocation, schemaNode, parentSchema, KeywordType.UNEVALUATED_PROPERTIES, schemaContext, false);
        schemaContext.getConfig();
        // Any other JSON type, such as a string or number, is rejected while the schema is being
        // built.
        if (!(schemaNode.isObject() || schemaNode.isBoolean())) {
            throw new IllegalArgumentException("The value of 'unevaluatedProperties' MUST be a valid JSON Schema.");
        }
        subschema = schemaContext.newSchema(schemaNode, parentSchema, schemaLocation);
    }

    /**
     *
     * @param node
     *            the json node
     * @param rootNode
     *            the root json node
     * @param at
     *            the current node path
     */
    @Override
    public final Set validate(JsonNode node, JsonNode rootNode, String at) {
        // Nodes that are not objects pass at once, before any scope is entered.
        if (node.isObject() == false) {
            return Collections.emptySet();
        }
        BaseBindingFragment.debugLog(logger, node, rootNode, at);
        final PropertyTracker tracker = PropertyTracker.getInstance();
        // The scope is entered before the try, so the finally block exits it on every return and
        // on an exception.
        tracker.enterScope();
        try {
            final Set<String> evaluatedProperties = new HashSet<>();
            final Set<String> schemaValidationMessages = new HashSet<>();
            node.fields().forEachRemaining(new PropertyConsumer(parent, at, evaluatedProperties, 2));
            if (schemaNode.isBoolean() && schemaNode.asBoolean()) {
                // With true, the gathered names are recorded in the current scope as evaluated,
                // and nothing is reported.
                tracker.currentScope().evaluatedProperties.addAll(evaluatedProperties);
                return Collections.emptySet();
            }

            final Set<String> unevaluatedProperties = new HashSet<>(evaluatedProperties);
            // The remaining names are those gathered here that the current scope does not already
            // record.
            unevaluatedProperties.removeAll(PropertyTracker.getInstance().currentScope().evaluatedProperties);
            if (schemaNode.isBoolean() && !schemaNode.asBoolean() && !unevaluatedProperties.isEmpty()) {
                List<String> unevaluatedPropertiesList = new ArrayList<>(unevaluatedProperties);
                // Sorting makes the message order stable. For example, {"b","A"} becomes "A\n  b".
                unevaluatedPropertiesList.sort(String.CASE_INSENSITIVE_ORDER);
                return Collections.singleton(
                    buildMessage(String.join("\n  ", unevaluatedPropertiesList)));
            }
            
            // With a schema value, each remaining name goes to a PropertyConsumer bound to this
            // validator, which collects failures in schemaValidationMessages.
            unevaluatedProperties.forEach(new PropertyConsumer(this, rootNode, schemaValidationMessages, 1));
            if(schemaValidationMessages.isEmpty()) {
                // Names are recorded as evaluated only when no leftover failed.
                tracker.currentScope().evaluatedProperties.addAll(evaluatedProperties);
                return Collections.emptySet();
            }
            
            List<String> unevaluatedPropertiesList = new ArrayList<>(schemaValidationMessages);
            unevaluatedPropertiesList.sort(String.CASE_INSENSITIVE_ORDER);
            return Collections.singleton(
                    buildMessage(String.join("\n  ", unevaluatedPropertiesList)));
        } finally {
            tracker.exitScope(null);
        }
    }
}
