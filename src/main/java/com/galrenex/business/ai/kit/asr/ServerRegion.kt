package com.galrenex.business.ai.kit.asr

/**
 * init picks the host from the enum constant, not from code.
 */
enum class ServerRegion(val code: Int) {
    CHINA(0),           // China region
    EUROPE(1),          // Europe region
    NORTH_AMERICA(2),   // North America region
    CHINA_UAT(3);       // China region UAT environment
}
