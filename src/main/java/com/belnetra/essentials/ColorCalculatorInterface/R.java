package com.belnetra.essentials.ColorCalculatorInterface;

public final class R {

	
	private R() {}

	public static final class array {
		public static final int IDS_ARRAY_DIFFERENCES=2130837504;
		public static final int IDS_ARRAY_INDICES=2130837505;
		public static final int IDS_COLORSCALES=2130837506;
		public static final int IDS_OPT_COLORSCALES=2130837507;

		private array() {}
	}

	public static final class string {
		public static final int IDS_DEFAULT_ILLOBS=2131361957;
		public static final int IDS_DEFAULT_SCALE=2131361958;
		public static final int IDS_LESS_COLORSCALES_STRINGS=2131362007;
		public static final int IDS_LESS_VALID_TRANSFORMATIONS_STRINGS=2131362013;

		private string() {}
	}

}
