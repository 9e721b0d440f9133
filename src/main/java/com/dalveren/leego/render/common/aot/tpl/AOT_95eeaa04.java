/*
 * Builds a card node whose content comes from one fixed entry of the data: query 0 of
 * relatedSearchQueries inside row 2 of data.relatedSearchRows. The root holds an image child and
 * two alternative views, each wrapping a text child. Every expression method walks the same path:
 * AotDataTwoKeyPath first, then AotItemTwoKeyPath. It then either reads one field of that query's
 * data with AotItemTwoKeys or tests one with AotItemTwoKeysTrue. The isIOS and isAndroid flags
 * decide which text view is displayed.
 */
package com.dalveren.leego.render.common.aot.tpl;

import com.dalveren.leego.render.common.IPropertyCollection;
import com.dalveren.leego.render.common.IPropertyCollectionFactory;

public final class AOT_95eeaa04 {

	public static IPropertyCollection getProperty(IPropertyCollectionFactory factory) {
		// Property keys are the hash codes of the property names (3355 = "id", 3575610 = "type")
		IPropertyCollection properties = AotNewNode.create(factory, 679766083, "8", 419144785, "#00000017");
		properties.put(122090044, "center");
		properties.put(3355, "95eeaa04");
		properties.put(-62830230, "0");
		properties.put(-1454606755, "1");
		properties.put(587430648, "center");
		properties.put(-1802976921, "1");
		properties.put(-1221029593, "100%");
		// This is stored with put, not putExpr, so the ${...} text stays a plain string here and
		// no method in this class evaluates it. It names the same row 2, query 0 entry that the
		// methods read.
		properties.put(114595, "${${data.relatedSearchRows[2].data.relatedSearchQueries[0].data.clickParams}}");
		properties.put(-396426912, "8");
		properties.put(3575610, "dre-template");
		// The root's only data-driven value is borderRightWidth from that same query.
		properties.putExpr(437428916, AOT_95eeaa04::relatedSearchBorderRightWidth);
		{
			IPropertyCollection children2Properties = AotNewNode.create(factory, 113126854, "71.5", 881039699, "4");
			children2Properties.put(3575610, "image");
			children2Properties.put(2086035242, "4");
			children2Properties.put(3355, "528c0e95");
			children2Properties.put(-1221029593, "71.5");
			// Key 111972721 carries the data value on all three leaf nodes: image here, text on
			// the two text nodes.
			children2Properties.putExpr(111972721, AOT_95eeaa04::relatedSearchImage);
			properties.getChildren().add(children2Properties);
		}
		{
			// iOS view: shown when the query's isIOS tests true. Its text child reads the same
			// text field as the Android one. The two views differ only in the fixed layout values
			// set here.
			IPropertyCollection children2Properties = AotNewNode.create(factory, 3355, "7fa43a3d", 587430648, "flex-start");
			children2Properties.put(122090044, "center");
			children2Properties.put(695731883, "row");
			children2Properties.put(-1221029593, "32");
			children2Properties.put(3575610, "view");
			children2Properties.putExpr(1671764162, AOT_95eeaa04::relatedSearchIosVisibility);
			properties.getChildren().add(children2Properties);
			{
				IPropertyCollection children3Properties = AotNewNode.create(factory, 94842723, "#000000DE", 746232421, "center");
				children3Properties.put(102977279, "2");
				children3Properties.put(3355, "5565ff49");
				children3Properties.put(-1215680224, "14");
				children3Properties.put(3575610, "text");
				children3Properties.put(-1586082113, "12");
				children3Properties.putExpr(111972721, AOT_95eeaa04::relatedSearchCaption);
				children2Properties.getChildren().add(children3Properties);
			}
		}
		{
			// Android view: the two flags are tested independently, so both views show when both
			// are true and neither shows when both are false.
			IPropertyCollection children2Properties = AotNewNode.create(factory, 3575610, "view", 3355, "126cfce4");
			children2Properties.putExpr(1671764162, AOT_95eeaa04::relatedSearchAndroidVisibility);
			properties.getChildren().add(children2Properties);
			{
				IPropertyCollection children3Properties = AotNewNode.create(factory, 746232421, "center", 3355, "47b6177f");
				children3Properties.put(102977279, "2");
				children3Properties.put(3575610, "text");
				children3Properties.put(94842723, "#000000DE");
				children3Properties.put(-1586082113, "12");
				children3Properties.put(-1215680224, "14");
				children3Properties.putExpr(111972721, AOT_95eeaa04::relatedSearchText);
				children2Properties.getChildren().add(children3Properties);
			}
		}
		return properties;
	}

	public static Object relatedSearchText(com.alibaba.fastjson.JSON data) {
		// Walk order: data.relatedSearchRows, then item 2 and its data.relatedSearchQueries, then
		// item 0 and its data.text. To show a different row or query, the 2 and 0 must be changed
		// the same way in every method here and in the literal above.
		return AotItemTwoKeys.value(0,
				AotItemTwoKeyPath.walk(2, AotDataTwoKeyPath.walk(data, "data", "relatedSearchRows"), "data",
				"relatedSearchQueries"), "data", "text");
	}


	public static Object relatedSearchBorderRightWidth(com.alibaba.fastjson.JSON data) {
		return AotItemTwoKeys.value(0,
				AotItemTwoKeyPath.walk(2, AotDataTwoKeyPath.walk(data, "data", "relatedSearchRows"), "data",
				"relatedSearchQueries"), "data", "borderRightWidth");
	}


	public static Object relatedSearchIosVisibility(com.alibaba.fastjson.JSON data) {
		// The boolean from AotItemTwoKeysTrue picks "flex" or "none"; no other display value is
		// produced.
		return AotItemTwoKeysTrue.test(0,
				AotItemTwoKeyPath.walk(2, AotDataTwoKeyPath.walk(data, "data", "relatedSearchRows"), "data",
				"relatedSearchQueries"), "data", "isIOS") ? "flex" : "none";
	}


	/**
	 * Same path and field as relatedSearchText; this one feeds the iOS text node and that one
	 * feeds the Android node.
	 */
	public static Object relatedSearchCaption(com.alibaba.fastjson.JSON data) {
		return AotItemTwoKeys.value(0,
				AotItemTwoKeyPath.walk(2, AotDataTwoKeyPath.walk(data, "data", "relatedSearchRows"), "data",
				"relatedSearchQueries"), "data", "text");
	}


	public static Object relatedSearchAndroidVisibility(com.alibaba.fastjson.JSON data) {
		return AotItemTwoKeysTrue.test(0,
				AotItemTwoKeyPath.walk(2, AotDataTwoKeyPath.walk(data, "data", "relatedSearchRows"), "data",
				"relatedSearchQueries"), "data", "isAndroid") ? "flex" : "none";
	}


	public static Object relatedSearchImage(com.alibaba.fastjson.JSON data) {
		return AotItemTwoKeys.value(0,
				AotItemTwoKeyPath.walk(2, AotDataTwoKeyPath.walk(data, "data", "relatedSearchRows"), "data",
				"relatedSearchQueries"), "data", "image");
	}
}
