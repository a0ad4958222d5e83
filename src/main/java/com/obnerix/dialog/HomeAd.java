package com.obnerix.dialog;

/**
 * Holds one entry's name, logo URL, store link, colors and download label.
 */
public class HomeAd {

	public String homeGamesName, homeGamesLogoUrl, homeGameStoreLink,
			headerColor, textColor, downloadText;

	public HomeAd(String amesName, String amesLogoUrl, String amesStoreLink,
			String headerColor, String textColor, String downloadText) {
		super();
		this.homeGamesName = amesName;
		this.homeGameStoreLink = amesStoreLink;
		this.homeGamesLogoUrl = amesLogoUrl;
		this.headerColor = headerColor;
		this.textColor = textColor;
		this.downloadText = downloadText;
	}
}
