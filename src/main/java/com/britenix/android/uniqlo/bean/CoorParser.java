/*
 * SAX handler that turns each area element into a CoorBean and appends it to data in document
 * order. Each bean gets the coords attribute and a URL cut from the href attribute.
 */
package com.britenix.android.uniqlo.bean;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class CoorParser extends DefaultHandler {

	ArrayList<CoorBean> data;

	public CoorParser() {
		data = new ArrayList<CoorBean>();
	}

	public ArrayList<CoorBean> getData() {
		return data;
	}

	public void setData(ArrayList<CoorBean> data) {
		this.data = data;
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		// The match uses qName, so it depends on the element name exactly as the parser reports
		// it.
		if (qName.equals("area")) {
			CoorBean bean = new CoorBean();
			bean.setCoorStr(attributes.getValue(attributes
					.getIndex("coords")));
			// the link target is the text between the first and last single quote
			String url = attributes.getValue(attributes.getIndex("href"));
			// For an href of x('p/1.html'), this yields p/1.html.
			bean.setUrl(url.substring(url.indexOf("'") + 1,
					url.lastIndexOf("'")));
			data.add(bean);
		}

		super.startElement(uri, localName, qName, attributes);
	}
}
