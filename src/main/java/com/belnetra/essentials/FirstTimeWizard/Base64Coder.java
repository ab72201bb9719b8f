/*
 * Base64-style encoder and decoder that uses its own 64-symbol alphabet and '%' as padding.
 * base64_encode packs each group of three input bytes into a 24-bit value and emits four alphabet
 * bytes. base64_decode reverses this through a reverse lookup table that is built on first use and
 * shared statically by all instances, and it returns values 0..255 in an int array rather than
 * bytes.
 */
package com.belnetra.essentials.firsttimewizard;

public class Base64Coder {


	/**
	 * Position i holds the output symbol for the 6-bit value i, for i from 0 to 63.
	 */
	private static byte[] encoding_table = {
		'A','B','C','D','E','F','G','H','I','J','K','L','M','N','O','P','Q','R','S','T','U','V',
		   'W','X','Y','Z','a','b','c','d','e','f','g','h','i','j','k','l','m','n','o','p','q','r',
		   's','t','u','v','w','x','y','z','0','1','2','3','4','5','6','7','8','9','@','#'	
	};

/**
* decoding table
*/
	private static byte decoding_table[] = null;

/**
 * Modulo Table
 */
	private static int mod_table[] = {0, 2, 1};

	byte[] base64_encode(byte[] data, int input_length) 
	{
	    // Four output bytes per started 3-byte group: for input_length 4, output_length =
	    // 4*((4+2)/3) = 8. mod_table[4 % 3] = 2, so the padding loop then sets bytes 7 and 6 to
	    // '%'.
	    int output_length = 4 * ((input_length + 2) / 3);

	    byte[] encoded_data = new byte[output_length];

		int i,j;
	    for (i = 0, j = 0; i < input_length;) 
		{

	        // Bytes past input_length in a final short group read as 0; the sextets they produce
	        // are overwritten by the padding afterwards.
	        int octet_a = i < input_length ? (data[i++]) : 0;
	        int octet_b = i < input_length ? (data[i++]) : 0;
	        int octet_c = i < input_length ? (data[i++]) : 0;

	        // The three bytes fill bits 23..16, 15..8 and 7..0; the four lines below take 6-bit
	        // slices starting at bits 18, 12, 6 and 0.
	        int triple = (octet_a << 0x10) + (octet_b << 0x08) + octet_c;

	        encoded_data[j++] = encoding_table[(triple >> 3 * 6) & 0x3F];
	        encoded_data[j++] = encoding_table[(triple >> 2 * 6) & 0x3F];
	        encoded_data[j++] = encoding_table[(triple >> 1 * 6) & 0x3F];
	        encoded_data[j++] = encoding_table[(triple >> 0 * 6) & 0x3F];
	    }	
		
	    // padding uses '%' instead of '='
	    for (i = 0; i < mod_table[input_length % 3]; i++)
	        encoded_data[output_length - 1 - i] = '%';	
		

	    return encoded_data;
	}

	/**
	 * Returns null unless input_length is a multiple of 4; only the first input_length characters
	 * of data are read.
	 */
	public int[] base64_decode(String data, int input_length) 
	{

		int i,j;
	    if (decoding_table == null) {
			build_decoding_table();
		}

	    if (input_length % 4 != 0)
		{
			return null;
		}

	    // Each 4 characters yield 3 values, less one per trailing '%': 8 characters ending in two
	    // '%' give 8/4*3 - 2 = 4.
	    int output_length = input_length / 4 * 3;	
	    if (data.charAt(input_length - 1) == '%') 
			output_length--;
	    if (data.charAt(input_length - 2) == '%') 
		output_length--;		

		int[] decoded_data = new int[output_length];

	    for (i = 0, j = 0; i < input_length;) {		

	        // A '%' counts as sextet 0, because 0 & i++ still advances i while evaluating to 0;
	        // any other character is looked up in decoding_table.
	        int sextet_a = data.charAt(i) == '%' ? 0 & i++ : decoding_table[data.charAt(i++)];
	        int sextet_b = data.charAt(i) == '%' ? 0 & i++ : decoding_table[data.charAt(i++)];
	        int sextet_c = data.charAt(i) == '%' ? 0 & i++ : decoding_table[data.charAt(i++)];
	        int sextet_d = data.charAt(i) == '%' ? 0 & i++ : decoding_table[data.charAt(i++)];	


	        int triple = (sextet_a << 3 * 6)
	        + (sextet_b << 2 * 6)
	        + (sextet_c << 1 * 6)
	        + (sextet_d << 0 * 6);	

	        // The j < output_length checks drop the values that came from padding in the last
	        // group.
	        if (j < output_length) decoded_data[j++] = (triple >> 2 * 8) & 0xFF;
	        if (j < output_length) decoded_data[j++] = (triple >> 1 * 8) & 0xFF;
	        if (j < output_length) decoded_data[j++] = (triple >> 0 * 8) & 0xFF;
	    }	

	    return decoded_data;
	}

	/**
	 * Inverts encoding_table so decoding_table[symbol] gives its index; the 256 entries cover
	 * every byte value a symbol can have.
	 */
	void build_decoding_table() 
	{
		int i = 0;
	    decoding_table = new byte[256];	

	    for (i = 0; i < 64; i++)
	        decoding_table[encoding_table[i]] = (byte) i;
	}	
}
