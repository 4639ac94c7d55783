/*
 * Uploads one file to a URL as a single multipart/form-data POST and reduces the outcome to a
 * status string. The request carries the session cookies held by the shared NetworkManager,
 * followed by a hand-built body: an opening boundary line, the part headers, the raw file bytes
 * and a closing boundary. An HTTP 200 reply is read whole, parsed as JSON and checked through
 * ApiResponse; any other status and any caught exception leave the result at "0". The finally
 * block closes whichever streams were opened, on every path.
 */
package com.nb.mobile.nbpay.upload;

import com.nb.mobile.nbpay.api.ApiResponse;
import com.nb.mobile.nbpay.core.net.NetworkManager;
import com.nb.mobile.nbpay.log.NbLog;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;
import java.util.UUID;

import org.apache.http.client.CookieStore;
import org.apache.http.cookie.Cookie;
import org.json.JSONException;
import org.json.JSONObject;

public class FileUploader
{
  /**
   * Posts the file as multipart/form-data with the session cookies.
   * Returns "1" when the server reports success, otherwise "0".
   */
  public static String uploadFile(File file, String uploadUrl)
  {
	  // Starts as the failure code; only a successful JSON check below turns it into "1".
	  String netCode = "0";
	    InputStream responseStream = null;
	    InputStream fileStream = null;
	    DataOutputStream outputStream = null;
	    // A random UUID serves as the boundary, so it is unlikely to occur inside the file bytes;
	    // the same value goes into the Content-Type header, the opening line and the closing line.
	    String boundary = UUID.randomUUID().toString();
	    try
	    {
	      URL requestUrl = new URL(uploadUrl);
	      HttpURLConnection connection = (HttpURLConnection)requestUrl.openConnection();
	      // Both timeouts are in milliseconds: 30 s, as for the app's other requests.
	      connection.setReadTimeout(30000);
	      connection.setConnectTimeout(30000);
	      connection.setDoInput(true);
	      connection.setDoOutput(true);
	      connection.setUseCaches(false);
	      connection.setRequestMethod("POST");
	      connection.setRequestProperty("Charset", "utf-8");
	      connection.setRequestProperty("connection", "keep-alive");
	      String contentType = "multipart/form-data";
	      String contentTypeHeader = contentType + ";boundary=" + boundary;
	      connection.setRequestProperty("Content-Type", contentTypeHeader);
	      
	      // Cookies are joined into one header as name=value; pairs, so two cookies a=1 and b=2
	      // give "a=1;b=2;". A null store sends no Cookie header.
	      CookieStore cookieStore = NetworkManager.getInstance().getCookieStore();
	      if (cookieStore != null) {
	    	      StringBuffer cookieHeader = new StringBuffer(256);
		      List<Cookie> cookies = cookieStore.getCookies();
		      for(Cookie cookie : cookies){
		    	  	  cookieHeader.append(cookie.getName()).append("=").append(cookie.getValue()).append(";");
		      }
		      connection.setRequestProperty("Cookie", cookieHeader.toString());
	      }
	      // A null file returns "0" before anything is written to the connection.
	      if (file == null)
	        return netCode;
	      // All request properties must already be set here, because opening the output stream
	      // connects and headers can no longer be changed afterwards.
	      outputStream = new DataOutputStream(connection.getOutputStream());
	      StringBuffer header = new StringBuffer();
	      String twoHyphens = "--";
	      header.append(twoHyphens);
	      header.append(boundary);
	      String lineEnd = "\r\n";
	      header.append(lineEnd);
	      // The part is sent under the form field name "file" with the file's own name; the blank
	      // line appended next separates the part headers from the content.
	      String disposition = "Content-Disposition: form-data; name=\"file\"; filename=\"" + file.getName() + "\"" + "\r\n";
	      header.append(disposition);
	      String partContentType = "Content-Type: application/octet-stream; charset=utf-8" + "\r\n";
	      header.append(partContentType);
	      String blankLine = "\r\n";
	      header.append(blankLine);
	      String headerText = header.toString();
	      // getBytes() without an argument encodes with the platform default charset.
	      byte[] headerBytes = headerText.getBytes();
	      outputStream.write(headerBytes);
	      fileStream = new FileInputStream(file);
	      byte[] buffer = new byte[1024];
	      // Copies the file in 1024-byte chunks, writing only the count read each time, so a final
	      // partial chunk adds no stray bytes; read returns -1 at end of file.
	      while (true)
	      {
	        int read = fileStream.read(buffer);
	        if (read == -1)
	          break;
	        outputStream.write(buffer, 0, read);
	      }
	      fileStream.close();
	      // The CRLF ends the file content, and the boundary followed by "--" marks the end of the
	      // whole multipart body.
	      String trailingLineEnd = "\r\n";
	      byte[] trailingBytes = trailingLineEnd.getBytes();
	      outputStream.write(trailingBytes);
	      StringBuilder closing = new StringBuilder();
	      String closingHyphens = "--";
	      closing.append(closingHyphens);
	      closing.append(boundary);
	      closing.append("--");
	      closing.append("\r\n");
	      String closingText = closing.toString();
	      byte[] closingBytes = closingText.getBytes();
	      outputStream.write(closingBytes);
	      outputStream.flush();
	      // Blocks until the server replies; a reply slower than the 30 s read timeout surfaces as
	      // an IOException and gives "0".
	      int responseCode = connection.getResponseCode();
	      if (200==responseCode)
	      {
	        responseStream = connection.getInputStream();
	        BufferedReader reader = new BufferedReader(new InputStreamReader(responseStream));
	        StringBuilder result = new StringBuilder();
	        String line = "";
	        // readLine drops line terminators, so the lines are concatenated directly into one
	        // string before JSON parsing.
	        while((line = reader.readLine())!=null){
	        	  result.append(line);
	        }
	        NbLog.info("uploadFile", "response:"+result.toString());
	        
	        try {
				// A body that is not valid JSON throws JSONException, caught below, and the result
				// stays "0".
				JSONObject jsonObject = new JSONObject(result.toString());
                ApiResponse response = new ApiResponse(jsonObject);
                if(response.isSuccess()){
                	netCode = "1";	
                }
			} catch (JSONException e) {
				e.printStackTrace();
			}
	      }else{
	    	      netCode = "0";
	      }
	    }
	    catch (MalformedURLException e)
	    {
	      e.printStackTrace();
	      netCode = "0";
	    }
	    catch (IOException e)
	    {
	      e.printStackTrace();
	      netCode = "0";
	    }
	    finally
	    {
	      // Each stream is closed in its own try so that a failure closing one still lets the
	      // others close.
	      if (fileStream != null)
	        try
	        {
	          fileStream.close();
	        }
	        catch (IOException e)
	        {
	          e.printStackTrace();
	        }
	      if (responseStream != null)
	        try
	        {
	          responseStream.close();
	        }
	        catch (IOException e)
	        {
	          e.printStackTrace();
	        }
	      if (outputStream != null)
	        try
	        {
	          outputStream.close();
	        }
	        catch (IOException e)
	        {
	          e.printStackTrace();
	        }
	    }
	    return netCode;
	  
  }
  
}
