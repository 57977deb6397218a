// Stand-in for the HTTP library com.zhy.http.okhttp (callback.StringCallback); not the real library.
package com.zhy.http.okhttp.callback;

import okhttp3.Call;

/**
 * The answer of a RequestCall, called on the main thread.
 */
public abstract class StringCallback {

    /**
     * The request failed or the server answered with a non-2xx code.
     */
    public abstract void onError(Call call, Exception e, int id);

    /**
     * The body text of a 2xx answer.
     */
    public abstract void onResponse(String response, int id);
}
