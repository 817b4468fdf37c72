/*
 * Performs one blocking HTTP GET or POST with HttpURLConnection and returns the response body as a
 * string. The data map goes into the query string for GET, or into the body for POST. The POST
 * body is form-encoded by map2Url, or JSON when a Content-type header says application/json. Any
 * failure is rethrown as SmartHouseException with ERROR_NET, and the stream and connection are
 * released in finally.
 */
package com.sc.smarthouse.core.net;

import android.text.TextUtils;

import com.sc.smarthouse.core.exception.Code;
import com.sc.smarthouse.core.exception.SmartHouseException;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

import org.json.JSONObject;

public final class HttpHelper
{
    private static final String CHARSET_UTF8 = "utf-8";

    /**
     * 通过http的get或者post方法调用服务端
     * @param header http的消息头字段
     * @param data 如果是post请求，这个参数用于传递服务端需要的参数；
     *             如果是get请求，这个参数用户拼接在url后面
     */
    public static final String sendRequest(String url, HttpMethod method, Map<String, String> header, Map<String, Object> data) throws Exception{
        HttpURLConnection urlConnection = null;
        InputStream inputStream = null;
        try {
            if (method == HttpMethod.Get) {
                url += (url.endsWith("?") ? "" : "?") + map2Url(data);
            }

            URL requestUrl = new URL(url);
            urlConnection = (HttpURLConnection)requestUrl.openConnection();
            // Enum names Get and Post become "GET" and "POST".
            urlConnection.setRequestMethod(method.toString().toUpperCase());
            urlConnection.setConnectTimeout(10000);
            urlConnection.setReadTimeout(10000);

            boolean bJson = false;  //是否以json方式请求服务端
            if(header != null)
            {
                for(Map.Entry<String, String> head : header.entrySet())
                {
                    String name = head.getKey();
                    String value = head.getValue();
                    urlConnection.setRequestProperty(name, value);
                    // Header names and values are matched case-insensitively, but the value must
                    // be exactly application/json, so a value with a charset suffix keeps form
                    // encoding.
                    if(name.equalsIgnoreCase("Content-type") && value.equalsIgnoreCase("application/json"))
                        bJson = true;
                }
            }

            if (method == HttpMethod.Post) {
                urlConnection.setDoOutput(true);
                OutputStream outputStream = urlConnection.getOutputStream();
                String parms;
                if(bJson)
                    parms = new JSONObject(data).toString();
                else
                    parms = map2Url(data);
                outputStream.write(parms.getBytes(CHARSET_UTF8));
                outputStream.flush();
                outputStream.close();
            }

            // Only status 200 yields a body; any other status falls through to return null without
            // throwing.
            if (urlConnection.getResponseCode() == 200) {
                inputStream = urlConnection.getInputStream();
                BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, CHARSET_UTF8));
                StringBuffer stringBuffer = new StringBuffer();
                String valueString = null;
                // readLine strips line breaks, so a multi-line body comes back joined into one
                // line.
                while ((valueString = reader.readLine()) != null) {
                    stringBuffer.append(valueString);
                }

                return stringBuffer.toString();
            }
        }catch(Exception ex){
            // The caught exception is reduced to its message, so its type and stack trace are not
            // carried forward.
            throw new SmartHouseException(Code.ERROR_NET, ex.getMessage());
        }finally{
            if(inputStream != null)
                inputStream.close();
            if(urlConnection != null)
                urlConnection.disconnect();
        }
        return null;
    }

    //--------------------------------------------------------------
    private static String map2Url(Map<String, Object> params)throws Exception
    {
        if(params == null || params.isEmpty())
        {
            return "";
        }
        boolean isFirst = true;
        StringBuffer sb = new StringBuffer();
        for(Map.Entry<String, Object> param : params.entrySet())
        {
            if(isFirst){
                isFirst = false;
            }else{
                sb.append("&");
            }
            sb.append(param.getKey()).append("=");
            // Values are URL-encoded as UTF-8, while keys are appended as given. A null or empty
            // value yields just "key=", so {a=null, b="x y"} gives "a=&b=x+y" in map iteration
            // order.
            if(param.getValue() != null && !TextUtils.isEmpty(param.getValue().toString()))
                sb.append(URLEncoder.encode(param.getValue().toString(), CHARSET_UTF8));
        }
        return sb.toString();
    }
}
