package com.dranotor.shot.exceptions;

/**
 * <p><b>Description</b>: Class representing an unknown error.</p>
 *
 */
public class UnknownException extends Exception {
}
