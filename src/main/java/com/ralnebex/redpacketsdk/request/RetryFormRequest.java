package com.ralnebex.redpacketsdk.request;

/**
 * A form post sent with a retry policy; its answer's data is handed on as a String.
 */
public class RetryFormRequest extends SimpleRequest {
}
