/*
 * Checked exception type that carries an optional detail message. Because it extends Exception,
 * any method that throws it must declare it, and callers must catch it or pass it on.
 */
package com.tellevan.mytourtalk.util;

public class Base64DecoderException extends Exception
{
    /**
     * <p>Constructs a new exception with <code>null</code> as its detail message.
     * The cause is not initialized, and may subsequently be initialized by a call
     * to {@link #initCause}.</p>
     */
    public Base64DecoderException()
    {
        super();
    }

    /**
     * <p>Constructs a new exception with the specified detail message.  The cause is not
     * initialized, and may subsequently be initialized by a call to {@link #initCause}.</p>
     *
     * @param message the detail message. The detail message is saved for later retrieval by
     * the {@link #getMessage()} method.
     */
    public Base64DecoderException(String message)
    {
        super(message);
    }
}
