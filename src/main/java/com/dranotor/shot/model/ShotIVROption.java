/*
 * Adds a level to a WiskiIVROption and lets that level pick which of the three descriptions is
 * current. writeToParcel writes the three codes, the three descriptions and the level in a fixed
 * order. The private Parcel constructor reads them back in that same order.
 */
package com.dranotor.shot.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * This class provides an abstraction for storing a selectable IVRoption and its level.
 *
 */
public class ShotIVROption extends WiskiIVROption implements Parcelable {

	private static final long	serialVersionUID	= -4230564448786417293L;

	/**
	 * Android looks up this static CREATOR to rebuild instances and arrays from a Parcel.
	 */
	public static final Parcelable.Creator<ShotIVROption> CREATOR = new Parcelable.Creator<ShotIVROption>() {
		public ShotIVROption createFromParcel(Parcel in) {
			return new ShotIVROption(in);
		}

		public ShotIVROption[] newArray(int size) {
			return new ShotIVROption[size];
		}
	};

	private int level;

	public ShotIVROption(Integer codOption1, Integer codOption2, Integer codOption3, String descOption1,
			String descOption2, String descOption3, int level) {
		super(codOption1, codOption2, codOption3, descOption1, descOption2, descOption3);
		this.level = level;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Picks a description by level; for example, a level equal to LEVEL_2 returns descOption2, and
	 * a level matching none of the three constants returns null.
	 */
	public String getDescription() {
		String description = null;
		switch (level) {
		case WiskiIVROptionUtils.LEVEL_1:
			description = getDescOption1();
			break;
		case WiskiIVROptionUtils.LEVEL_2:
			description = getDescOption2();
			break;
		case WiskiIVROptionUtils.LEVEL_3:
			description = getDescOption3();
			break;
		}
		return description;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		// writeInt takes an int, so the Integer codes are unboxed here and must be non-null when
		// parceled.
		out.writeInt(codOption1);
		out.writeInt(codOption2);
		out.writeInt(codOption3);
		out.writeString(descOption1);
		out.writeString(descOption2);
		out.writeString(descOption3);
		out.writeInt(level);
	}

	/**
	 * Reads fields in exactly the order writeToParcel writes them; changing the order on one side
	 * only shifts every value that follows.
	 */
	private ShotIVROption(Parcel in) {
		codOption1 = in.readInt();
		codOption2 = in.readInt();
		codOption3 = in.readInt();
		descOption1 = in.readString();
		descOption2 = in.readString();
		descOption3 = in.readString();
		level = in.readInt();
	}
}
