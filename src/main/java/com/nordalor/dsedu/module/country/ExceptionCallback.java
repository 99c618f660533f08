/*
 * Lets the caller of getAll react separately to asset read failures and JSON parse failures.
 */
package com.nordalor.dsedu.module.country;

import java.io.IOException;

import org.json.JSONException;

abstract public class ExceptionCallback {
    abstract public void onIOException(IOException e);

    abstract public void onJSONException(JSONException e);
}
