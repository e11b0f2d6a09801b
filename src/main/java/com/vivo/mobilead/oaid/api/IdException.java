/*
 * A checked OAID lookup failure that carries only a message.
 */
package com.vivo.mobilead.oaid.api;

public class IdException extends Exception {

    public IdException(String message) {
        super(message);
    }
}
