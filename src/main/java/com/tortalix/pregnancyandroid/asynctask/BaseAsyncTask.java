/*
 * Posts the map's entries as form parameters to the URL on a background thread and reports the
 * JSON reply to an optional callback on the UI thread. doInBackground builds one name-value pair
 * per map entry and calls HTTPGetTool's post. onPostExecute then turns a null result into
 * onError(null) and any other result into onSuccess with its JSON text.
 */
package com.tortalix.pregnancyandroid.asynctask;

import android.os.AsyncTask;

import com.alibaba.fastjson.JSONObject;
import com.tortalix.pregnancyandroid.http.Callback;
import com.tortalix.pregnancyandroid.util.HTTPGetTool;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class BaseAsyncTask extends AsyncTask<Void,Void,JSONObject> {

    protected String url;
    protected Map<String, String> map;

    private Callback callBack;

    public BaseAsyncTask(Map<String, String> map, String url) {
        this(map, url, null);
    }

    public BaseAsyncTask(Map<String, String> map,String url, Callback callBack) {
        this.map = map;
        this.url = url;
        this.callBack = callBack;
    }

    @Override
    protected JSONObject doInBackground(Void... paramVarArgs) {
        JSONObject jsonObject = null;
        // With no URL no request is made, and the null result reaches the callback as an error.
        if (url == null) {
            return jsonObject;
        }
        List<NameValuePair> nameValuePairList = null;
        // A null map passes a null pair list to post rather than an empty one.
        if (map != null) {
            nameValuePairList = new ArrayList<NameValuePair>();
            Set<String> keySet = map.keySet();
            for (String key : keySet) {
                nameValuePairList.add(new BasicNameValuePair(key, map.get(key)));
            }
        }
        jsonObject = HTTPGetTool.getTool().post(url, nameValuePairList);
        return jsonObject;
    }

    @Override
    protected void onPostExecute(JSONObject jsonObject) {
        super.onPostExecute(jsonObject);
        if (jsonObject == null) {
            if(callBack!=null){
                callBack.onError(null);
            }
            return;
        }
        if(callBack!=null){
            callBack.onSuccess(jsonObject.toJSONString());
        }
    }
}
