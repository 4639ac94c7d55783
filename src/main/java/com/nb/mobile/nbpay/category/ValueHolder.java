/*
 * Keeps one String passed at construction, null allowed, and returns it unchanged; there is no
 * setter.
 */
package com.nb.mobile.nbpay.category;

public class ValueHolder {
	private String value;

	public ValueHolder(String value) {
		this.value = value;
	};

	public String getValue() {
		return value;
	}
}
