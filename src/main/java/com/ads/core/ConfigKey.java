/*
 * Lists the config keys together with their built-in defaults. Each default is a string;
 * ConfigStore parses it as an integer when no cached value is present.
 */
package com.ads.core;

import com.ads.core.log.LogLevel;

public enum ConfigKey
{
    /**
     * The default here is a log level name, not a number, so ConfigStore.parseDefaultInt returns
     * null for this key.
     */
    logger(LogLevel.ERROR.name()),
    adReqTimeout("10000"),
    trackerReqTimeout("10000"),
    trackerReqRetries("2"),
    imageReqTimeout("10000"),
    loggerReqTimeout("10000"),
    loggerBatchTimeout("1000"),
    visibilityPercentage("100"),
    visibilityMinTime("1000"),
    bufferMin("0"),
    bufferTimeout("1800000"),
    slotsMax("4"),
    slotsMin("1"),
    slotsDecrease("1"),
    positionStart("1"),
    positionFreq("5"),
    carouselLength("1");

    private final String value;

    private ConfigKey(String defaultValue)
    {
        this.value = defaultValue;
    }

    public String getValue()
    {
        return this.value;
    }
}
