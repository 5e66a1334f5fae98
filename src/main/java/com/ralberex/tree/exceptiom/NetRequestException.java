package com.ralberex.tree.exceptiom;

/**
 * Checked exception a bean's parseJSON may throw for an answer it cannot read.
 */
public class NetRequestException extends Exception {
}
