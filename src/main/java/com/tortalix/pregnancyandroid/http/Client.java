/*
 * Wraps several server calls. Each one builds a string parameter map and runs a BaseAsyncTask
 * against a fixed URL with the caller's Callback. Numeric IDs are sent as decimal strings. The
 * methods return as soon as the task is started, and results reach the caller through the
 * callback.
 */
package com.tortalix.pregnancyandroid.http;

import com.tortalix.pregnancyandroid.asynctask.BaseAsyncTask;
import com.tortalix.pregnancyandroid.util.URLUtils;

import java.util.HashMap;
import java.util.Map;

public class Client {
  /**
   * Lazily created single instance, shared by every caller of getInstance.
   */
  private static Client client;

  /**
   * Synchronised so that two threads calling at the same moment cannot each create a client.
   */
  public static synchronized Client getInstance() {
    if (client == null) {
      client = new Client();
    }
    return client;
  }

  public void getMemberList(String hospitalCode, String mobile, Callback callback) {
    Map<String, String> params = new HashMap<>();
    // Values are stored as given, so a null hospitalCode or mobile goes into the map as null.
    params.put("hospitalCode", hospitalCode);
    params.put("mobile", mobile);
    new BaseAsyncTask(params, URLUtils.URL_SEARCH_MEMBER, callback).execute();
  }

  public void apply(long gravidaID, String scene, Callback callback) {
    Map<String, String> params = new HashMap<>();
    // String.valueOf gives the decimal form; for example, a gravidaID of 42 is sent as "42".
    params.put("gravidaID", String.valueOf(gravidaID));
    params.put("scene", scene);
    new BaseAsyncTask(params, URLUtils.APPLY_BUILD, callback).execute();
  }

  public void supplementHC(long gravidaID, long templateID, Callback callback) {
    Map<String, String> params = new HashMap<>();
    params.put("gravidaID", String.valueOf(gravidaID));
    params.put("templateID", String.valueOf(templateID));
    new BaseAsyncTask(params, URLUtils.URL_HC_SUPPLEMENT, callback).execute();
  }

  public void bindChild(long healthCardID, long gravidaChildrenID, Callback callback) {
    Map<String, String> params = new HashMap<>();
    params.put("healthCardID", String.valueOf(healthCardID));
    params.put("gravidaChildrenID", String.valueOf(gravidaChildrenID));
    new BaseAsyncTask(params, URLUtils.URL_HC_BIND_CHILD, callback).execute();
  }

  /**
   * Sends only the child's ID. The outcome reaches the caller through the callback.
   */
  public void deleteChild(long childrenID, Callback callback) {
    Map<String, String> params = new HashMap<>();
    params.put("childrenID", String.valueOf(childrenID));
    new BaseAsyncTask(params, URLUtils.URL_DELETE_CHILD, callback).execute();
  }
}
