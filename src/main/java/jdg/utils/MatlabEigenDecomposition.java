package jdg.utils;

/**
 * The spectral decomposition of a graph computed by Matlab, that a GraphSequence may hold for each
 * of its graphs (none is loaded so far)
 *
 */
public class MatlabEigenDecomposition {
}
