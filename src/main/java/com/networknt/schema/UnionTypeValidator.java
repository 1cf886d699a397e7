/*
 * Accepts a value when any entry of a type array accepts it. The constructor walks the array.
 * Object entries are compiled as schemas, and every other entry is wrapped in a TypeValidator. It
 * also builds a bracketed, comma-separated text of the entry type names for error messages. A
 * non-array value throws SchemaException. The validate method tries the alternatives in array
 * order and returns one message only when none of them passes.
 */
package com.networknt.schema;

import app.tracking.BaseBindingFragment;
import app.tracking.JsonNodeTypes;
import com.networknt.schema.JsonSchema;
import app.tracking.KeywordType;
import com.networknt.schema.ValidationContext;
import app.tracking.SchemaException;
import app.tracking.TrackingStrings;
import app.tracking.Validator;

import com.fasterxml.jackson.databind.JsonNode;

import org.slf4j.LoggerFactory;
import log.SchemaLogger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;

public class UnionTypeValidator extends BaseBindingFragment {
    public static final SchemaLogger logger = LoggerFactory.getLogger(UnionTypeValidator.class);

    public final ArrayList validators = new ArrayList();
    public final String typeDescription;

    public UnionTypeValidator(
            String schemaLocation,
            JsonNode schemaNode,
            JsonSchema parentSchema,
            ValidationContext schemaContext) {
        super(schemaLocation, schemaNode, parentSchema, KeywordType.UNION_TYPE, schemaContext, false);
        this.context = schemaContext;
        StringBuilder sb = new StringBuilder("[");
        if (schemaNode.isArray()) {
            String separator = "";
            // index counts every entry, object entries included, so each location suffix matches
            // the entry's position in the array.
            int index = 0;
            for (JsonNode node : schemaNode) {
                int nodeType = JsonNodeTypes.schemaType(node);
                sb.append(separator).append(TrackingStrings.toUpperTypeName(nodeType));
                if (node.isObject()) {
                    validators.add(schemaContext.newSchema(node, parentSchema, KeywordType.TYPE.keyword));
                } else {
                    // For example, a location of "#/type" and the second entry give "#/type/1".
                    validators.add(new TypeValidator(schemaLocation + "/" + index, node, parentSchema, schemaContext));
                }
                separator = ", ";
                ++index;
            }
        } else {
            throw new SchemaException("Expected array for type property on Union Type Definition.");
        }
        // With two entries this yields "[" + name1 + ", " + name2 + "]", because the separator is
        // empty only before the first entry.
        this.typeDescription = sb.append(']').toString();
    }

    @Override
    public final Set validate(JsonNode node, JsonNode rootNode, String path) {
        BaseBindingFragment.debugLog(logger, node, rootNode, path);
        context.getConfig();
        int valueType = JsonNodeTypes.valueType(node);
        // The loop stops at the first alternative that returns null or an empty set, so later
        // alternatives are not run.
        for (Validator validator : (ArrayList<Validator>) validators) {
            Set errors = validator.validate(node, rootNode, path);
            if (errors == null || errors.isEmpty()) {
                return Collections.emptySet();
            }
        }
        // The message names the value's actual type in lowercase next to the allowed list.
        String typeName = TrackingStrings.toLowerTypeName(valueType);
        return Collections.singleton(buildMessage(path, typeName, this.typeDescription));
    }
}
