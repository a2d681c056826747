/*
 * Carries a reply's data as JSON text. getOrder builds it from retdata, or from "" when the reply
 * had none.
 */
package com.beldelin.platform.android;

/**
 * The data of a server reply, as JSON text.
 */
public class BeldelinDataEntity {
	private final String data;

	BeldelinDataEntity(String data) {
		this.data = data;
	}

	public String getData() {
		return data;
	}
}
