/*
 * Serializer with no fields: getBlob returns only an object stream header, and load opens such a
 * stream and reads nothing, so a round trip changes no state.
 */
package com.belnetra.essentials.commonmodule;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class ProductSetup {
	
	public void clear() {	
		
	}
	
	public void load(byte[] data) {	
		if(data==null)
			return;				
		
		try {
			ByteArrayInputStream bis = new ByteArrayInputStream(data);
			// Constructing the stream reads the header, so a blob without one throws and is
			// silently ignored.
			ObjectInputStream objectInputStream = new ObjectInputStream(bis);
			objectInputStream.close();
			bis.close();
		} catch (Exception ex) { }
	}
	
	public byte[] getBlob() {
		byte[] data = null;
		try {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			ObjectOutputStream objectOutputStream = new ObjectOutputStream(bos);
			objectOutputStream.close();
			data = bos.toByteArray();
			bos.close();
		
		} catch (Exception e) {	}
		return data;
	}
}
