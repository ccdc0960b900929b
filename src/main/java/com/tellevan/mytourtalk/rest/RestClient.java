/*
 * Fetches a URL with an HTTP GET, reads the whole body as text, parses it as a JSON object and
 * takes the array under "Data". For the object name "DirectoryItem", each element becomes a
 * DirectoryItem in a DirectoryItemList, and the list is returned. readStream turns the response
 * stream into a string and closes it. Any network, I/O or JSON failure, an empty array or any
 * other object name ends in a null return, so callers cannot tell these cases apart.
 */
package com.tellevan.mytourtalk.rest;

import com.tellevan.mytourtalk.data.DirectoryItem;
import com.tellevan.mytourtalk.data.DirectoryItemList;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * This is a utility class used to make query calls to different REST services.
 * Once the service has been queried the resulting JSON string is processed and
 * the proper objects based on the call are instantiated and returned.
 * 
**/
public class RestClient {

	/**
	 * This method returns a populated list object based on the container object type provided.
	 * We can track the following container object types: DirectoryItem.
	 * 
	 * Returns null if data cannot be retrieved, the result is empty or the type is not handled.
	**/
    public static Object fetchItems(String url, String objectName) {
    	 HttpClient httpclient = new DefaultHttpClient();
    	 HttpGet httpGet = new HttpGet(url); 
         HttpResponse response;
         InputStream inputStream = null;
         JSONObject data;
         JSONArray results;
         JSONObject cur;
         String jsonStr;
		 try {
		    response = httpclient.execute(httpGet);
		    HttpEntity entity = response.getEntity();
		    if (entity != null) {
		        inputStream = entity.getContent();
		        jsonStr = readStream(inputStream);
		        // The body must be a JSON object with an array under the key "Data"; if either is
		        // missing, a JSONException is thrown, caught below, and the method returns null.
		        data = new JSONObject(jsonStr);
		        results = data.getJSONArray("Data");
		        // Only this name is handled; any other name skips the branch and falls through to
		        // the null return.
		        if(objectName.equals("DirectoryItem")){
		        	DirectoryItemList container = new DirectoryItemList();
		        	// An empty "Data" array returns null instead of an empty list.
		        	if(results.length() == 0)
		        		return null;
		        	for(int i=0; i < results.length(); i++) {
		        		cur = results.getJSONObject(i);
		        		DirectoryItem directoryItem = new DirectoryItem(cur);
		        		container.add(directoryItem);
		        	}
		        	inputStream.close();
			        return container;
		        }
		    }
		    if (inputStream != null) inputStream.close();
		 } catch (ClientProtocolException e) {
		 } catch (IOException e) {
		 } catch (JSONException e) {
		 } finally {
			  // The finally block closes the stream on every path, including early returns, and
			  // ignores any error from closing it.
			  try{if(inputStream != null)inputStream.close();}catch(Exception squish){}
		 }
		 return null;
    }
	    
	/**
	 * Reads the InputStream line by line into a String and closes the stream.
	**/
  private static String readStream(InputStream is) {
      BufferedReader reader = new BufferedReader(new InputStreamReader(is));
      StringBuilder sb = new StringBuilder();
      String line = null;
      try {
          while ((line = reader.readLine()) != null) {
              // Each line is re-terminated with "\n", so "\r\n" endings come back as "\n" with one
              // trailing newline, which JSON parsing ignores.
              sb.append(line + "\n");
          }
      } catch (IOException e) {

      } finally {
          try {
              is.close();
          } catch (IOException e) {
          }
      }
      // If reading fails partway, the text read so far is still returned.
      return sb.toString();
  }
  
}
