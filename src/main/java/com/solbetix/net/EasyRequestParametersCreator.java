package com.solbetix.net;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;

class EasyRequestParametersCreator implements
		Parcelable.Creator<EasyRequestParameters> {
	public EasyRequestParameters readParameters(Parcel in) {
		EasyRequestParameters p = new EasyRequestParameters();
		// Fills the map made by the constructor, which keeps insertion order, with the pairs read
		// back from the parcel in the order writeToParcel wrote them.
		in.readMap(p.parameters, HashMap.class.getClassLoader());
		return p;
	}

	public EasyRequestParameters[] createParameterArray(int size) {
		return null;
	}

	@Override
	public EasyRequestParameters createFromParcel(Parcel in) {
		return readParameters(in);
	}

	@Override
	public EasyRequestParameters[] newArray(int size) {
		return createParameterArray(size);
	}
}
