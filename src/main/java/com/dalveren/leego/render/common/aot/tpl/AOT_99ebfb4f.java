/*
 * Builds a single-row price node with the same three text children as the item0 price row: front
 * symbol, price mask and back symbol. Each child has a literal colour string, and its text, size
 * and weight come from the data. Every expression reads under a top-level key spelled "undefined",
 * followed by itemPriceProps. The symbol children use itemPriceProps.symbolStyle and the middle
 * child uses itemPriceProps.style.
 */
package com.dalveren.leego.render.common.aot.tpl;

import com.dalveren.leego.render.common.IPropertyCollection;
import com.dalveren.leego.render.common.IPropertyCollectionFactory;

public final class AOT_99ebfb4f {

	public static IPropertyCollection getProperty(IPropertyCollectionFactory factory) {
		// Property keys are the hash codes of the property names (3355 = "id", 3575610 = "type")
		IPropertyCollection properties = AotNewNode.create(factory, -62830230, "0", -1454606755, "1");
		properties.put(-1802976921, "1");
		properties.put(3355, "99ebfb4f");
		properties.put(695731883, "row");
		properties.put(3575610, "dre-template");
		{
			IPropertyCollection children2Properties = AotNewNode.create(factory, 3355, "0fcead32", 3575610, "text");
			children2Properties.put(94842723, "#EE4D2D");
			// The first child binds size and weight through placeholderSymbolSizeAlt and
			// placeholderSymbolFontWeight. The third child uses placeholderSymbolFontSize and
			// placeholderSymbolBoldWeight. Both pairs read the same two symbolStyle paths, so the
			// two symbols always match.
			children2Properties.putExpr(-1586082113, AOT_99ebfb4f::placeholderSymbolSizeAlt);
			children2Properties.putExpr(598800822, AOT_99ebfb4f::placeholderSymbolFontWeight);
			children2Properties.putExpr(111972721, AOT_99ebfb4f::placeholderFrontSymbol);
			properties.getChildren().add(children2Properties);
		}
		{
			// Middle child: the only one that reads itemPriceProps.style rather than symbolStyle.
			IPropertyCollection children2Properties = AotNewNode.create(factory, 3575610, "text", 94842723, "#EE4D2D");
			children2Properties.put(3355, "e9f843b3");
			children2Properties.putExpr(598800822, AOT_99ebfb4f::placeholderFontWeight);
			children2Properties.putExpr(-1586082113, AOT_99ebfb4f::placeholderFontSize);
			children2Properties.putExpr(111972721, AOT_99ebfb4f::placeholderPriceMask);
			properties.getChildren().add(children2Properties);
		}
		{
			IPropertyCollection children2Properties = AotNewNode.create(factory, 3575610, "text", 94842723, "#EE4D2D");
			children2Properties.put(3355, "1b1af55d");
			children2Properties.putExpr(598800822, AOT_99ebfb4f::placeholderSymbolBoldWeight);
			children2Properties.putExpr(111972721, AOT_99ebfb4f::placeholderBackSymbol);
			children2Properties.putExpr(-1586082113, AOT_99ebfb4f::placeholderSymbolFontSize);
			properties.getChildren().add(children2Properties);
		}
		return properties;
	}

	public static Object placeholderFontSize(com.alibaba.fastjson.JSON data) {
		return AotDataFourKeys.value(data, "undefined", "itemPriceProps", "style", "fontSize");
	}


	public static Object placeholderFrontSymbol(com.alibaba.fastjson.JSON data) {
		return AotDataThreeKeys.value(data, "undefined", "itemPriceProps", "frontSymbol");
	}


	public static Object placeholderFontWeight(com.alibaba.fastjson.JSON data) {
		return AotDataFourKeys.value(data, "undefined", "itemPriceProps", "style", "fontWeight");
	}


	/**
	 * Reads symbolStyle.fontWeight, the same path as placeholderSymbolFontWeight; bound to the
	 * back symbol.
	 */
	public static Object placeholderSymbolBoldWeight(com.alibaba.fastjson.JSON data) {
		return AotDataFourKeys.value(data, "undefined", "itemPriceProps", "symbolStyle", "fontWeight");
	}


	public static Object placeholderBackSymbol(com.alibaba.fastjson.JSON data) {
		return AotDataThreeKeys.value(data, "undefined", "itemPriceProps", "backSymbol");
	}


	public static Object placeholderPriceMask(com.alibaba.fastjson.JSON data) {
		// Three keys, since priceMask sits directly under itemPriceProps.
		return AotDataThreeKeys.value(data, "undefined", "itemPriceProps", "priceMask");
	}


	public static Object placeholderSymbolFontSize(com.alibaba.fastjson.JSON data) {
		return AotDataFourKeys.value(data, "undefined", "itemPriceProps", "symbolStyle", "fontSize");
	}


	public static Object placeholderSymbolFontWeight(com.alibaba.fastjson.JSON data) {
		return AotDataFourKeys.value(data, "undefined", "itemPriceProps", "symbolStyle", "fontWeight");
	}


	/**
	 * Same path as placeholderSymbolFontSize; bound to the front symbol.
	 */
	public static Object placeholderSymbolSizeAlt(com.alibaba.fastjson.JSON data) {
		return AotDataFourKeys.value(data, "undefined", "itemPriceProps", "symbolStyle", "fontSize");
	}
}
