/*
 * Declares an empty class with no fields, methods or superclass besides Object.
 */
package com.melrorel.adapters.dreamviewadapter.dreamviewviewholders;

public class TagItemViewHolder{
}
