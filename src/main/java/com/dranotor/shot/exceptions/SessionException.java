package com.dranotor.shot.exceptions;

/**
 * <p><b>Description</b>: Class representing a session error.</p>
 */
public class SessionException extends Exception {
}
