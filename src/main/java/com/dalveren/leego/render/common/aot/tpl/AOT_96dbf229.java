/*
 * Builds a single-row price node of three text children, added in this order: front symbol, price
 * mask and back symbol. Each reads its text from item0.itemPriceProps in the data. The two symbol
 * children take font size and weight from itemPriceProps.symbolStyle, while the middle child takes
 * them from itemPriceProps.style, so symbols and price are styled from separate data objects.
 */
package com.dalveren.leego.render.common.aot.tpl;

import com.dalveren.leego.render.common.IPropertyCollection;
import com.dalveren.leego.render.common.IPropertyCollectionFactory;

public final class AOT_96dbf229 {

	public static IPropertyCollection getProperty(IPropertyCollectionFactory factory) {
		// Property keys are the hash codes of the property names (3355 = "id", 3575610 = "type")
		IPropertyCollection properties = AotNewNode.create(factory, 695731883, "row", -1802976921, "1");
		properties.put(3575610, "dre-template");
		properties.put(-1454606755, "1");
		properties.put(3355, "96dbf229");
		properties.put(-62830230, "0");
		{
			IPropertyCollection children2Properties = AotNewNode.create(factory, 3575610, "text", 3355, "0cbe8d63");
			// All three children carry the same literal colour string; only text, size and weight
			// come from the data.
			children2Properties.put(94842723, "#EE4D2D");
			children2Properties.putExpr(111972721, AOT_96dbf229::itemFrontSymbol);
			children2Properties.putExpr(-1586082113, AOT_96dbf229::itemSymbolFontSize);
			children2Properties.putExpr(598800822, AOT_96dbf229::itemSymbolFontWeight);
			properties.getChildren().add(children2Properties);
		}
		{
			IPropertyCollection children2Properties = AotNewNode.create(factory, 3355, "f4e09b84", 3575610, "text");
			children2Properties.put(94842723, "#EE4D2D");
			children2Properties.putExpr(598800822, AOT_96dbf229::itemFontWeight);
			children2Properties.putExpr(111972721, AOT_96dbf229::itemPriceMask);
			children2Properties.putExpr(-1586082113, AOT_96dbf229::itemFontSize);
			properties.getChildren().add(children2Properties);
		}
		{
			// The back symbol binds itemSymbolWeightAlt and itemSymbolStyleSize. These read the
			// same paths as the front symbol's itemSymbolFontWeight and itemSymbolFontSize, so
			// both symbols always get equal size and weight.
			IPropertyCollection children2Properties = AotNewNode.create(factory, 94842723, "#EE4D2D", 3355, "52ba932e");
			children2Properties.put(3575610, "text");
			children2Properties.putExpr(111972721, AOT_96dbf229::itemBackSymbol);
			children2Properties.putExpr(598800822, AOT_96dbf229::itemSymbolWeightAlt);
			children2Properties.putExpr(-1586082113, AOT_96dbf229::itemSymbolStyleSize);
			properties.getChildren().add(children2Properties);
		}
		return properties;
	}

	/**
	 * A separate method with the same path as itemSymbolFontWeight, bound only to the back symbol.
	 */
	public static Object itemSymbolWeightAlt(com.alibaba.fastjson.JSON data) {
		return AotDataFourKeys.value(data, "item0", "itemPriceProps", "symbolStyle", "fontWeight");
	}


	public static Object itemFontSize(com.alibaba.fastjson.JSON data) {
		return AotDataFourKeys.value(data, "item0", "itemPriceProps", "style", "fontSize");
	}


	/**
	 * Three keys instead of four, since priceMask sits directly in itemPriceProps rather than
	 * inside a style object.
	 */
	public static Object itemPriceMask(com.alibaba.fastjson.JSON data) {
		return AotDataThreeKeys.value(data, "item0", "itemPriceProps", "priceMask");
	}


	public static Object itemFrontSymbol(com.alibaba.fastjson.JSON data) {
		return AotDataThreeKeys.value(data, "item0", "itemPriceProps", "frontSymbol");
	}


	public static Object itemSymbolFontSize(com.alibaba.fastjson.JSON data) {
		return AotDataFourKeys.value(data, "item0", "itemPriceProps", "symbolStyle", "fontSize");
	}


	public static Object itemSymbolFontWeight(com.alibaba.fastjson.JSON data) {
		return AotDataFourKeys.value(data, "item0", "itemPriceProps", "symbolStyle", "fontWeight");
	}


	/**
	 * Same path as itemSymbolFontSize; bound only to the back symbol.
	 */
	public static Object itemSymbolStyleSize(com.alibaba.fastjson.JSON data) {
		return AotDataFourKeys.value(data, "item0", "itemPriceProps", "symbolStyle", "fontSize");
	}


	public static Object itemFontWeight(com.alibaba.fastjson.JSON data) {
		return AotDataFourKeys.value(data, "item0", "itemPriceProps", "style", "fontWeight");
	}


	public static Object itemBackSymbol(com.alibaba.fastjson.JSON data) {
		return AotDataThreeKeys.value(data, "item0", "itemPriceProps", "backSymbol");
	}
}
