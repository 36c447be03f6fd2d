/*
 * Holds a success flag and an optional list of SimpleProductItem entries, read from JSON through a
 * generated Moshi adapter and passed between Android components as a Parcelable. Each nullable
 * field goes into the parcel behind a 0/1 presence int, and H5ProductItemCreator reads the same
 * sequence back, handing each list element to SimpleProductItem.CREATOR, so writer and reader must
 * change together.
 */
package com.melvilia.ala.billing.api

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class H5ProductItem(
    var success: Boolean?,
    val skus:List<SimpleProductItem>?,
):Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (success == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The Boolean is stored as int 1 or 0 after the presence marker, so success=false
            // writes 1 then 0.
            dest.writeInt(if (success == true) 1 else 0)
        }

        if (skus == null) {
            dest.writeInt(0)
        }else {
            dest.writeInt(1)
            // The size comes before the elements so the creator knows how many items to read back.
            dest.writeInt(skus.size)
            skus.forEach {
                item-> item.writeToParcel(dest,flags)
            }
        }
    }

    class H5ProductItemCreator: Parcelable.Creator<H5ProductItem> {
        override fun createFromParcel(source: Parcel): H5ProductItem {
            val success:Boolean?
            if (source.readInt() == 0) {
                success = null
            } else {
                success = source.readInt() != 0
            }

            val skus:List<SimpleProductItem>?
            if (source.readInt() == 0) {
                skus = null
            } else {
                val skusSize = source.readInt()
                skus = ArrayList<SimpleProductItem>(skusSize).apply {
                    for (i in 0 until skusSize) {
                        add(SimpleProductItem.CREATOR.createFromParcel(source))
                    }
                }
            }
            return H5ProductItem(success,skus)
        }

        override fun newArray(size: Int): Array<H5ProductItem?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as the static field that Android looks up to unparcel this
         * class.
         */
        @JvmField
        val CREATOR = H5ProductItemCreator()
    }

}
