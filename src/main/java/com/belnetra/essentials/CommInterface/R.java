package com.belnetra.essentials.CommInterface;

public final class R {


	private R() {}

}
