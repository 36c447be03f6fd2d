/*
 * Holds the item_mine_pet binding so the adapter can reach each page's views directly.
 */
package com.melvilia.ala.ui.settings

import com.melvilia.ala.databinding.ItemMinePetBinding
import com.belrovio.account.PetInfo
import com.zhpan.bannerview.BaseViewHolder

class PetViewHolder(val binding: ItemMinePetBinding) : BaseViewHolder<PetInfo>(binding.root)
