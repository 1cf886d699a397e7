/*
 * Checks that the items of a node do not repeat when the uniqueItems keyword is true. The
 * constructor reads the flag only from a boolean keyword value. For any other value the flag stays
 * false, and validate accepts everything. When the flag is on, items go into a HashSet, and the
 * first item already present yields one error.
 */
package com.networknt.schema;

import app.tracking.BaseBindingFragment;
import com.networknt.schema.JsonSchema;
import app.tracking.KeywordType;
import com.networknt.schema.ValidationContext;

import com.fasterxml.jackson.databind.JsonNode;

import org.slf4j.LoggerFactory;
import log.SchemaLogger;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class UniqueItemsValidator extends BaseBindingFragment {
    public static final SchemaLogger logger = LoggerFactory.getLogger(UniqueItemsValidator.class);

    public boolean uniqueItems = false;

    public UniqueItemsValidator(
            String schemaLocation,
            JsonNode schemaNode,
            JsonSchema parentSchema, 
            ValidationContext schemaContext) {
        super(schemaLocation, schemaNode, parentSchema, KeywordType.UNIQUE_ITEMS, schemaContext, false);
        if (schemaNode.isBoolean()) {
            // booleanValue is read only after isBoolean succeeds, so false and non-boolean values
            // both leave the check off.
            uniqueItems = schemaNode.booleanValue();
        }
        initErrorCode(keywordType.errorCodeKey);
    }

    @Override
    public final Set validate(JsonNode node, JsonNode rootNode, String path) {
        BaseBindingFragment.debugLog(logger, node, rootNode, path);
        if (uniqueItems) {
            Set<JsonNode> set = new HashSet<>();
            for (JsonNode jsonNode : node) {
                // Duplicates are found by JsonNode equality. For example, [1, 1] fails on its
                // second item, while [1, 2] passes.
                if (!set.add(jsonNode)) {
                    // Only one message is returned, however many duplicates follow.
                    return Collections.singleton(buildMessage(path));
                }
            }
        }
        return Collections.emptySet();
    }
}
