/*
 * Callbacks for EasyRequest. parseResponse works out T from the subclass's generic superclass and
 * turns non-empty replies into T, as JSON or as the raw string. It gives null when the reply is
 * empty or parsing throws.
 */
package com.solbetix.net;

import com.android.volley.VolleyError;
import com.solbetix.json.JsonUtils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class ResponseHandler<T> {
	
	public void onResult(String url, Object object){
		
	}
	
	public T parseResponse(String url, String resp){
		if (resp != null && !resp.equals("")) {
			try {
				// Needs a direct subclass with a concrete type argument, such as new
				// ResponseHandler<Foo>(){}; otherwise the cast throws and null is returned.
				Type type = ((ParameterizedType) this.getClass().getGenericSuperclass())
		                .getActualTypeArguments()[0];
				if(type != String.class){
					return (T) JsonUtils.fromJson(resp, type);
				}
				return (T)resp;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}
	
	public void onSuccess(String url){
		
	}
	
	public void onError(VolleyError volleyError){
		
	}
}
