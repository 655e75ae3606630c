/*
 * Builds a PrdBean for the product detail screen from a StoreItemGetResponse object: title, price,
 * images, a property alias table and the SKU list. Each SKU's properties string, such as
 * "p1:v1;p2:v2", is split into one or two property ids. Each id's display name comes from the
 * alias table or, failing that, from properties_name. IsSuccess is false when the text is not JSON
 * or the response object is missing.
 */
package com.britenix.android.uniqlo.parser;

import com.britenix.android.parse.DefaultJSONData;
import com.britenix.android.uniqlo.bean.Item_img;
import com.britenix.android.uniqlo.bean.PrdBean;
import com.britenix.android.uniqlo.bean.SkuBean;

import java.io.File;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductDetailsParser implements DefaultJSONData {
	public PrdBean prdBean = null;
	private JSONObject jsonObject;

	@Override
	public Object parse(String response) {
		try {
			jsonObject = new JSONObject(response);
			prdBean = new PrdBean();
		} catch (JSONException e) {
			e.printStackTrace();
			// prdBean still holds the bean from any earlier call, and that bean is reused with
			// IsSuccess set to false; a new bean is created only on the first call.
			if (prdBean == null) {
				prdBean = new PrdBean();
			}
			prdBean.IsSuccess = false;
			return prdBean;
		}
		JSONObject itemjson = jsonObject.optJSONObject("StoreItemGetResponse");
		if (itemjson != null) {
			// A second fresh bean replaces the one made just after parsing. That earlier bean is
			// returned only when StoreItemGetResponse is absent, with IsSuccess false.
			prdBean = new PrdBean();
			prdBean.IsSuccess = true;
			prdBean.DetailUrl = itemjson.optString("DetailUrl");
			prdBean.Price = itemjson.optString("Price");
			prdBean.Title = itemjson.optString("Title");
			JSONArray jArray = itemjson.optJSONArray("ItemImgs");
			if (jArray != null && jArray.length() > 0) {
				// Images keep their JSON positions; elements that are not objects leave a null
				// slot.
				Item_img[] imgs = new Item_img[jArray.length()];
				prdBean.item_img = imgs;
				for (int i = 0; i < jArray.length(); i++) {
					JSONObject jsonObject = jArray.optJSONObject(i);
					if (jsonObject == null) {
						continue;
					}
					Item_img img = new Item_img();
					img.id = jsonObject.optString("id");
					img.Position = jsonObject.optString("Position");
					img.Url = jsonObject.optString("Url");
					imgs[i] = img;
				}
			}

			String property_alias = itemjson.optString("property_alias");
			// Alias entries look like "p1:v1:Red" and are separated by semicolons. Only entries
			// with exactly three colon parts are kept, mapping "p1:v1" to "Red". A missing
			// property_alias reads as the empty string and gives no entries.
			String[] strs1 = property_alias.split(";");
			HashMap<String, String> propertys = new HashMap<String, String>();
			prdBean.propertys = propertys;
			for (String s : strs1) {
				String[] strs2 = s.split(":");
				if (strs2.length == 3) {
					propertys.put(strs2[0] + ":" + strs2[1], strs2[2]);
				}
			}
			
			JSONObject skuJson = itemjson.optJSONObject("skus");
			if (skuJson != null) {
				JSONArray jsonArray = skuJson.optJSONArray("sku");
				if (jsonArray != null && jsonArray.length() > 0) {
					HashMap<String, SkuBean> skuBeans = new HashMap<String, SkuBean>();
					prdBean.skuBeans = skuBeans;
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsonObject = jsonArray.optJSONObject(i);
						if (null == jsonObject)
							continue;
						SkuBean skuBean = new SkuBean();
						skuBean.properties = jsonObject
								.optString("properties");
						skuBean.properties_name = jsonObject
								.optString("properties_name");
						skuBean.setMark(skuBean.properties_name);
						// Each properties_name part has four colon fields, for example
						// "p1:v1:Color:Red;p2:v2:Size:M", and the fourth field is the fallback
						// name.
						String[] proStr = skuBean.properties.split(";");
						String[] str1 = skuBean.properties_name.split(";");
						if (null != proStr) {
							if (proStr.length == 2) {
								// Only the first SKU to use an id sets its name in propertyBeans1;
								// later SKUs with the same id are skipped.
								if (!prdBean.propertyBeans1.containsKey(proStr[0])) {
									String propertyName = prdBean.propertys
											.get(proStr[0]);
									if (propertyName != null
											&& !"".equals(propertyName)) {
										prdBean.propertyBeans1.put(proStr[0],
												propertyName);
									} else {
										if (str1 != null && str1.length == 2) {
											String str2 = str1[0];
											if (str2 != null) {
												String[] str3 = str2
														.split(":");
												if (str3 != null
														&& str3.length == 4) {
													prdBean.propertyBeans1.put(
															proStr[0], str3[3]);
												}
											}
										}
									}
								}
								// The same lookup is done for the second id, into propertyBeans2,
								// with the second properties_name part as the fallback.
								if (!prdBean.propertyBeans2
										.containsKey(proStr[1])) {
									String propertyName = prdBean.propertys
											.get(proStr[1]);
									if (propertyName != null
											&& !"".equals(propertyName)) {
										prdBean.propertyBeans2.put(proStr[1],
												propertyName);
									} else {
										if (str1 != null && str1.length == 2) {
											String str2 = str1[1];
											if (str2 != null) {
												String[] str3 = str2
														.split(":");
												if (str3 != null
														&& str3.length == 4) {
													prdBean.propertyBeans2.put(
															proStr[1], str3[3]);
												}
											}
										}
									}
								}
							} else if (proStr.length == 1) {
								// With a single id only propertyBeans1 is filled. Property strings
								// with three or more ids add no names, but the SKU is still
								// recorded below.
								if (!prdBean.propertyBeans1
										.containsKey(proStr[0])) {
									String propertyName = prdBean.propertys
											.get(proStr[0]);
									if (propertyName != null
											&& !"".equals(propertyName)) {
										prdBean.propertyBeans1.put(proStr[0],
												propertyName);
									} else {
										// This fallback takes the fourth field of the single
										// name pair in properties_name.
										if (str1 != null && str1.length == 1) {
											String str2 = str1[0];
											if (str2 != null) {
												String[] str3 = str2
														.split(":");
												if (str3 != null
														&& str3.length == 4) {
													prdBean.propertyBeans1.put(
															proStr[0], str3[3]);
												}
											}
										}
									}
								}
							}
						}
						skuBean.quantity = jsonObject.optString("quantity");
						skuBean.sku_id = jsonObject.optString("sku_id");
						// skuIds maps the properties string to sku_id, and skuBeans maps sku_id to
						// the bean; a repeated key replaces the earlier entry.
						prdBean.skuIds.put(skuBean.properties, skuBean.sku_id);
						skuBeans.put(skuBean.sku_id, skuBean);
					}

				}
			}

		} else {
			// Here prdBean is the bean made right after parsing, so none of the product fields
			// above are set.
			prdBean.IsSuccess = false;
		}

		return prdBean;
	}

	@Override
	public Object parse(File response) {
		return null;
	}

}
