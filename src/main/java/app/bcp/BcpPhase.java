package app.bcp;

/**
 * ordinal() follows declaration order, so reordering the constants changes those values.
 */
public enum BcpPhase {
    WRITE_TOPIC,
    VERIFY_TOPIC,
    VERIFY_BCP,
    SEMI_PRODUCT_1,
    SEMI_PRODUCT_2,
    SEMI_PRODUCT_3,
    TOPIC_POOL_VOTE,
    // The verify-semi-product entry of the Bcp tab (opens YzbcpController).
    VERIFY_SEMI_PRODUCT
}
