/*
 * Plain data holder for one promoted game: its name, logo URL, store link, header and text
 * colours, and download label, all public and mutable.
 */
package com.obnerix.dialog;

public class HomeAd {

	public String homeGamesName, homeGamesLogoUrl, homeGameStoreLink,
			headerColor, textColor, downloadText;

	public HomeAd(String name, String logoUrl, String storeLink,
			String headerColor, String textColor, String downloadText) {
		super();
		this.homeGamesName = name;
		this.homeGameStoreLink = storeLink;
		this.homeGamesLogoUrl = logoUrl;
		this.headerColor = headerColor;
		this.textColor = textColor;
		this.downloadText = downloadText;
	}
}
