/*
 * The kinds of config element; INVALID marks an unrecognised type.
 */
package com.ads.core;

enum ElementType
{
    INVALID,
    TEXT,
    IMAGE;

    private ElementType()
    {
    }
}
