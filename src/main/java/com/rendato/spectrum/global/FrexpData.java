package com.rendato.spectrum.global;

/**
 * Holder for a mantissa and exponent pair.
 */
class FrexpData
{
    /**
     * Both fields are package-private, mutable, and start at zero. Nothing checks the pair.
     */
    double x = 0.0;
    int    exp = 0;
}
