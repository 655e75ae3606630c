/*
 * Parses URL strings into a method name and query parameters through a lazily created singleton
 * that keeps no per-call state. getMethod returns the path after a given prefix. getParams splits
 * the query on '&' into key/value pairs. getUrlParams treats everything after the first '=' as one
 * value. Both parameter methods add a "type" entry taken from the third '/'-separated piece before
 * '?'.
 */
package com.britenix.android.uniqlo.common;

import java.util.HashMap;

public class UrlMessageParse {
	private static UrlMessageParse parse;
	
	private UrlMessageParse(){
		
	}
	
	public static UrlMessageParse getInstance(){
		if(parse==null){
			parse=new UrlMessageParse();
		}
		return parse;
	}
	
	public String getMethod(String url ,String header){
		String method="";
		if(url==null||"".equals(url)){
			return method;
		}else if(!url.startsWith(header)){
			return method;
		}
		String[] params=url.split("[?]");
		if(params!=null&&params.length>0){
			String head=params[0];
			String[] str=head.split(header);
			if(str!=null&&str.length>1){
				return str[1];
			}
		}
		return method;
	}
	
	public HashMap<String,String> getParams(String url){
		HashMap<String,String> map=new HashMap<String,String>();
		if(url==null||"".equals(url)){
			return map;
		}
		String[] params=url.split("[?]");
		if(params==null||params.length<=1){
			return map;
		}
		
		String head=params[0];
		String[] str=head.split("[//]");
		if(str!=null&&str.length>2){
			map.put("type", str[2]);
		}
		StringBuffer buffer=new StringBuffer();
		
		// Query pieces are joined with no separator, so a second '?' disappears: the query
		// "a=1?b=2" becomes "a=1b=2".
		for(int i=1;i<params.length;i++){
			buffer.append(params[i]);
		}
		String[] content=buffer.toString().split("[&]");
		for(int i=0;i<content.length;i++){
			String[] pair=content[i].split("[=]", 2);
			// Pairs without '=' or with an empty value are dropped. A value keeps any further '='.
			if(pair!=null&&pair.length>1){
				map.put(pair[0], pair[1]);				
			}
		}
		return map;
	}
	
	
	public HashMap<String,String> getUrlParams(String url){
		HashMap<String,String> map=new HashMap<String,String>();
		if(url==null||"".equals(url)){
			return map;
		}
		String[] params=url.split("[?]");
		if(params==null||params.length<=1){
			return map;
		}
		
		String head=params[0];
		String[] str=head.split("[//]");
		if(str!=null&&str.length>2){
			map.put("type", str[2]);
		}
		StringBuffer buffer=new StringBuffer();
		
		if(params.length>0){
			for(int i=1;i<params.length;i++){
				if(i!=1){
					buffer.append("?"+params[i]);
				}else{
					buffer.append(params[i]);
				}
			}
		}
		
		String[] content=buffer.toString().split("[=]", 2);
		StringBuffer res=new StringBuffer();
		for(int i=1;i<content.length;i++){
			res.append(content[i]);
		}
		
		if(content.length>0){
			// A query with no '=' becomes a key mapped to "".
			map.put(content[0], res.toString());
		}
		return map;
	}
}
