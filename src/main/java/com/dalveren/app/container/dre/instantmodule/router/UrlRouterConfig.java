/*
 * Holds the static lookup tables used to build and check store URLs: host names keyed by
 * two-letter country code, subdomain prefixes keyed by environment name, wallet and pay hosts for
 * a subset of countries, and a list of allowed path strings. All tables are built once in the
 * static initializer when the class is first loaded.
 */
package com.dalveren.app.container.dre.instantmodule.router;

import java.util.List;
import java.util.Map;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

import org.jetbrains.annotations.NotNull;

public final class UrlRouterConfig {
   @NotNull
   public static final Map<String, String> countryDomains;
   @NotNull
   public static final Map<String, String> envSubdomains;
   @NotNull
   public static final Map<String, String> walletDomains;
   @NotNull
   public static final Map<String, String> shopeePayDomains;
   @NotNull
   public static final List<String> allowedPaths;

   static {
      // Keys are upper-case codes and lookups are case-sensitive, so "sg" finds no entry.
      countryDomains = MapsKt.mapOf(new Pair[]{new Pair("SG", "store-sg.example"), new Pair("MY", "store-my.example"), new Pair("PH", "store-ph.example"), new Pair("VN", "store-vn.example"), new Pair("ID", "store-id.example"), new Pair("TW", "store-tw.example"), new Pair("TH", "store-th.example"), new Pair("MM", "store-mm.example"), new Pair("HK", "store-hk.example"), new Pair("IR", "store-ir.example"), new Pair("BR", "store-br.example"), new Pair("MX", "store-mx.example"), new Pair("CO", "store-co.example"), new Pair("CL", "store-cl.example"), new Pair("AR", "store-ar.example"), new Pair("PL", "store-pl.example"), new Pair("ES", "store-es.example"), new Pair("FR", "store-fr.example"), new Pair("IN", "store-in.example")});
      envSubdomains = MapsKt.mapOf(new Pair[]{new Pair("test", "test."), new Pair("stable", "test-stable."), new Pair("staging", "staging."), new Pair("liveish", "live."), new Pair("uat", "uat."), new Pair("live", "")});
      // Wallet hosts exist for only SG, MY, PH and ID, and the pay host only for ID; other
      // countries get null from get.
      walletDomains = MapsKt.mapOf(new Pair[]{new Pair("SG", "ewallet-sg.example"), new Pair("MY", "ewallet-my.example"), new Pair("PH", "ewallet-ph.example"), new Pair("ID", "ewallet-id.example")});
      shopeePayDomains = SingleEntryMap.of("ID", "paygate-id.example");
      // Entries keep the listed order; some end with "/" and some do not.
      allowedPaths = CollectionsKt.listOf(new String[]{"/bridge_cmd/", "/pc_event/", "/addresses", "/help_center", "/coins/", "/blog", "/web", "/inspirasi-shopee/"});
   }
}
