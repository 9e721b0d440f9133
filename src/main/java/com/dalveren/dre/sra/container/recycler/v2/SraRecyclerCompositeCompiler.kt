/*
 * Turns a JSON array of card objects into a composition: typed card specs, one flat list of render
 * items covering every cell, and per-card sections that map each card to a half-open range in that
 * list. Each card is parsed by a registered plugin when its type has one, and by the built-in
 * parser otherwise; cells are parsed from `items` plus an optional header and footer. Any parse or
 * validation failure throws inside `runCatching`, so public callers only ever get null.
 * `compileAppend` reuses an earlier composition when the new array extends it unchanged, and
 * otherwise falls back to a full `compile`. `layoutPlan` and `renderDataSnapshot` are pure
 * projections of a finished composition.
 */
package com.dalveren.dre.sra.container.recycler.v2

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.dalveren.dre.sra.container.recycler.v2.json.SraRecyclerJsonFingerprint
import com.dalveren.dre.sra.container.recycler.v2.model.SraRecyclerLayoutPlan
import com.dalveren.dre.sra.container.recycler.v2.model.SraRecyclerModel
import com.dalveren.dre.sra.container.recycler.v2.model.SraRecyclerRenderDataSnapshot
import java.util.Locale

/**
 * 把业务层传入的 [JSONArray] 编译为强类型 [SraRecyclerModel.Composition]。
 *
 * 输入中 `card.type` 决定一张卡的版式；`cell.type` 决定一格复用哪个 template。
 */
class SraRecyclerCompositeCompiler {

    /**
     * Runs once for every compiler instance, so the registry call happens before any `pluginFor`
     * lookup in `parseCard` or `compileAppend`.
     */
    init {
        // 冻结插件注册表
        NativeCardPluginRegistry.freeze()
    }

    /** 编译；解析失败返回 null。 */
    fun compile(rawCardsJson: String, sourceVersion: Long): SraRecyclerModel.Composition? =
        runCatching {
            // The `?: error` also turns a null parse result into an exception; the exception and
            // every failure inside the nested `compile` end up as a null return.
            val cards = JSON.parseArray(rawCardsJson) ?: error("layout model must be an array")
            compile(cards, sourceVersion)
        }.getOrNull()

    /**
     * This is the full, non-incremental path, and `compileAppend` falls back to it whenever reuse
     * is not allowed.
     */
    fun compile(rawCards: JSONArray, sourceVersion: Long): SraRecyclerModel.Composition? =
        runCatching {
            // A single element that is not an object aborts the whole compilation rather than
            // being skipped, because `error` throws out of `runCatching`.
            val cards = rawCards.mapIndexed { cardIndex, item ->
                (item as? JSONObject)?.let { parseCard(it, cardIndex) }
                    ?: error("card[$cardIndex] is not a JSON object (actual=${item?.javaClass?.simpleName ?: "null"})")
            }
            // Indexes each card under up to three keys: its cardId, the raw `id` and the raw
            // `dreKey`. `put` overwrites, so when two cards share a key the later card wins the
            // lookup.
            val cardsById = buildMap<String, SraRecyclerModel.CardSpec> {
                for (card in cards) {
                    put(card.cardId, card)
                    card.raw.getString("id")?.takeIf { it.isNotBlank() }?.let { put(it, card) }
                    card.raw.getString("dreKey")?.takeIf { it.isNotBlank() }?.let { put(it, card) }
                }
            }
            // This lookup reads `cards` before any clearing happens. A target whose own cells are
            // only emptied by its own `forLabel` still counts as non-empty here.
            val sourceCards = cards.map { card ->
                val forLabel = card.style.extras.getString("forLabel")?.takeIf { it.isNotBlank() }
                when {
                    forLabel != null -> {
                        val targetCard = cardsById[forLabel]
                        // A missing target gives null, and the comparison with `true` keeps the
                        // card as it is; only a target that exists and has zero cells clears this
                        // card.
                        if (targetCard?.cells?.isEmpty() == true) {
                            // forLabel 指向的目标卡没有 cell 时，清空本卡的 cells
                            card.copy(cells = emptyList())
                        } else {
                            card
                        }
                    }

                    else -> card
                }
            }
            // 同一 cell dreKey 在整个文档内出现多次时直接失败。
            // 用 (card, cell) 配对构建，便于在错误信息中列出所属卡。
            fun describeCell(pair: Pair<SraRecyclerModel.CardSpec, SraRecyclerModel.CellSpec>): String =
                "cardId=${pair.first.cardId} cardKind=${pair.first.kind} cellKey=${pair.second.stableKey}"

            // Header and footer cells take part too, and so do the cells of overlay cards. An
            // explicit cell `dreKey` such as "0-1" can therefore collide with the generated
            // fallback key of card 0's second item.
            val allCellPairs = sourceCards.flatMap { card -> card.cells.map { card to it } }
            val duplicates = allCellPairs
                .groupBy { it.second.stableKey }
                .filterValues { it.size > 1 }
                .keys
            // `require` throws IllegalArgumentException, which `runCatching` turns into a null
            // composition. The message is built lazily, only when duplicates exist.
            require(duplicates.isEmpty()) {
                val offenders = allCellPairs
                    .filter { it.second.stableKey in duplicates }
                    .joinToString(transform = ::describeCell)
                "Cell dreKey must be globally unique: duplicates=$duplicates offenders=[$offenders]"
            }

            val document = SraRecyclerModel.RecyclerDocument(
                rawCards = rawCards,
                sourceVersion = sourceVersion,
                cards = sourceCards,
            )
            // Every card contributes its cells in document order, including placeholder and
            // overlay kinds. The item count therefore equals the sum of all card cell counts,
            // which the section ranges below depend on.
            val normalItems = sourceCards.flatMap { card ->
                card.cells.map {
                    it.toRenderItem(presentationFor(card.kind), card.kind)
                }
            }
            // Example: cards with 3, 0 and 2 cells get the sections [0,3), [3,3) and [3,5). An
            // empty card still gets a zero-width section.
            var adapterCursor = 0
            SraRecyclerModel.Composition(
                document = document,
                normalItems = normalItems,
                sections = sourceCards.map { card ->
                    val section = SraRecyclerModel.SectionPlan(
                        card = card,
                        adapterStart = adapterCursor,
                        adapterEndExclusive = card.cells.size + adapterCursor,
                        presentationKind = presentationFor(card.kind),
                    )
                    // Mutating the cursor inside `map` relies on `map` visiting cards sequentially
                    // in list order.
                    adapterCursor = section.adapterEndExclusive
                    section
                },
                overlaySections = sourceCards.filter { it.kind.isOverlay },
            )
        }.getOrNull()

    /**
     * raw card 前缀与上次编译一致、且所有卡都没有 forLabel 也没有插件时增量编译，否则整体重新编译。
     */
    fun compileAppend(
        previous: SraRecyclerModel.Composition?,
        rawCards: JSONArray,
        sourceVersion: Long,
    ): SraRecyclerModel.Composition? {
        // Incremental reuse needs an earlier raw array. A null `previous` always goes to the full
        // compile.
        val previousRawCards = previous?.document?.rawCards
        // The prefix check uses reference identity (`===`), so previous elements must be the very
        // same object instances, and an equal but re-parsed object forces a full compile. Every
        // card is checked, old and new, and an element that is not an object also forces a full
        // compile.
        val canAppendNormal = previousRawCards != null &&
            rawCards.size >= previousRawCards.size &&
            previousRawCards.indices.all { rawCards[it] === previousRawCards[it] } &&
            rawCards.all { item ->
                val card = item as? JSONObject ?: return@all false
                // This reads `style.forLabel` straight from the raw JSON. It matches what
                // `compile` sees through `style.extras` for built-in cards, because `parseStyle`
                // keeps the raw style object as extras.
                val forLabelKey = card.getJSONObject("style")?.getString("forLabel")
                if (!forLabelKey.isNullOrBlank()) return@all false
                // 由插件解析的卡不做增量编译
                val type = card["type"]?.toString() ?: ""
                // A type that is missing becomes an empty string before the lookup.
                NativeCardPluginRegistry.pluginFor(type) == null
            }
        // `previous != null` is implied by `canAppendNormal`, and is also what lets `previous` be
        // passed as non-null below.
        return if (canAppendNormal && previous != null) {
            compileCards(rawCards, sourceVersion, previous)
        } else {
            compile(rawCards, sourceVersion)
        }
    }

    /**
     * Assumes `compileAppend` has verified the identical prefix and the absence of `forLabel` and
     * plugins. Without those checks, reused specs and render items could disagree with the raw
     * cards.
     */
    private fun compileCards(
        rawCards: JSONArray,
        sourceVersion: Long,
        previous: SraRecyclerModel.Composition?,
    ): SraRecyclerModel.Composition? = runCatching {
        // 上次已解析的卡按下标复用，其余重新解析
        val cards = rawCards.mapIndexed { cardIndex, item ->
            previous?.document?.cards?.getOrNull(cardIndex)
                ?: (item as? JSONObject)?.let { parseCard(it, cardIndex) }
                ?: error("card[$cardIndex] is not a JSON object (actual=${item?.javaClass?.simpleName ?: "null"})")
        }
        // Although `forLabel` cannot be present on this path, the map and the pass below still
        // run, so the produced document matches what `compile` would build.
        val map = buildMap<String, SraRecyclerModel.CardSpec> {
            for (card in cards) {
                put(card.cardId, card)
                card.raw.getString("id")?.takeIf { it.isNotBlank() }?.let { put(it, card) }
                card.raw.getString("dreKey")?.takeIf { it.isNotBlank() }?.let { put(it, card) }
            }
        }

        val sourceCards = cards.map { card ->
            val forLabel = card.style.extras.getString("forLabel")?.takeIf { it.isNotBlank() }
            when {
                forLabel != null -> {
                    val targetCard = map[forLabel]
                    if (targetCard?.cells?.isEmpty() == true) {
                        // forLabel 指向的目标卡没有 cell 时，清空本卡的 cells
                        card.copy(cells = emptyList())
                    } else {
                        card
                    }
                }

                else -> card
            }
        }

        // cell 唯一键校验（同 compile）
        fun describeCell(pair: Pair<SraRecyclerModel.CardSpec, SraRecyclerModel.CellSpec>): String =
            "cardId=${pair.first.cardId} cardKind=${pair.first.kind} cellKey=${pair.second.stableKey}"

        val allCellPairs = sourceCards.flatMap { card -> card.cells.map { card to it } }
        val duplicates = allCellPairs
            .groupBy { it.second.stableKey }
            .filterValues { it.size > 1 }
            .keys
        // Re-checks uniqueness across old and new cells together, so an appended cell that reuses
        // an earlier key fails the whole append with null.
        require(duplicates.isEmpty()) {
            "Cell dreKey must be globally unique: duplicates=$duplicates offenders=[${
                allCellPairs.filter { it.second.stableKey in duplicates }.joinToString(transform = ::describeCell)
            }]"
        }

        val document = SraRecyclerModel.RecyclerDocument(
            rawCards = rawCards,
            sourceVersion = sourceVersion,
            cards = sourceCards,
        )

        // normalItems：沿用上次结果，再接上追加卡的 cell
        val prevCardCount = previous?.document?.cards?.size ?: 0
        // Previous cards are exactly the first `prevCardCount` entries because of the
        // identical-prefix rule.
        val appendCards = sourceCards.drop(prevCardCount)
        val prevNormalItems = previous?.normalItems ?: emptyList()
        val newNormalItems = appendCards.flatMap { card ->
            card.cells.map { it.toRenderItem(presentationFor(card.kind), card.kind) }
        }
        // Previous render items are reused as they are. Their presentation kinds were computed
        // last time and are not recomputed here.
        val normalItems = prevNormalItems + newNormalItems

        // sections：追加卡的 adapter 区间接在上次 normalItems 之后
        val prevAdapterEnd = previous?.normalItems?.size ?: 0
        var sectionAdapterCursor = prevAdapterEnd
        val newSections = appendCards.map { card ->
            val start = sectionAdapterCursor
            val end = start + card.cells.size
            sectionAdapterCursor = end
            SraRecyclerModel.SectionPlan(
                card = card,
                adapterStart = start,
                adapterEndExclusive = end,
                presentationKind = presentationFor(card.kind),
            )
        }
        // Old sections keep their ranges, which stay valid because the prefix of render items is
        // unchanged.
        val sections = (previous?.sections ?: emptyList()) + newSections

        // overlaySections：按全部卡重新筛选
        val overlaySections = sourceCards.filter { it.kind.isOverlay }
        SraRecyclerModel.Composition(
            document = document,
            normalItems = normalItems,
            sections = sections,
            overlaySections = overlaySections,
        )
    }.getOrNull()

    /**
     * Only UNSUPPORTED, FIX, SCROLL_FIX and FLOAT become viewport placeholders. Every other kind,
     * including UNIDENTIFIED and the sticky kinds, renders as NORMAL. The result feeds render
     * items, sections and `occupiesFlowSpace` in `layoutPlan`.
     */
    private fun presentationFor(kind: SraRecyclerModel.CardKind): SraRecyclerModel.PresentationKind =
        when (kind) {
            SraRecyclerModel.CardKind.UNSUPPORTED -> SraRecyclerModel.PresentationKind.VIEWPORT_PLACEHOLDER
            SraRecyclerModel.CardKind.UNIDENTIFIED -> SraRecyclerModel.PresentationKind.NORMAL
            SraRecyclerModel.CardKind.FIX,
            SraRecyclerModel.CardKind.SCROLL_FIX,
            SraRecyclerModel.CardKind.FLOAT,
            -> SraRecyclerModel.PresentationKind.VIEWPORT_PLACEHOLDER

            SraRecyclerModel.CardKind.STICKY,
            SraRecyclerModel.CardKind.TOP_STICKY,
            SraRecyclerModel.CardKind.PARALLAX_STICKY,
            -> SraRecyclerModel.PresentationKind.NORMAL

            else -> SraRecyclerModel.PresentationKind.NORMAL
        }

    // ======================== Built-in card parsing ========================

    internal fun parseBuiltInCard(card: RawCard): SraRecyclerModel.CardSpec {
        val rawCard = card.value
        val cardIndex = card.index
        // `toString` lets a numeric type such as 2 match as "2". A missing type throws, and that
        // fails the whole compile.
        val type = rawCard["type"]?.toString() ?: error(
            "card[$cardIndex] is missing a type (dreKey=${rawCard.getString("dreKey")} id=${rawCard.getString("id")})",
        )
        // A null result means the type is not in the manifest and takes the wrapping branch below.
        val resolved = SraRecyclerV1AliasManifest.resolve(type)
        if (resolved == null) {
            // 不在 manifest → 包装为 UNIDENTIFIED 一列卡，整张卡作为唯一的 CONTENT cell。
            val dreKey = rawCard.getString("dreKey")?.takeIf(String::isNotBlank)
                ?: rawCard.getString("id")?.takeIf(String::isNotBlank)
                ?: "v2-card-$cardIndex"
            // The card's `dreKey` also becomes the single cell's stable key through `parseCell`,
            // and the cell type is read from the card's own `type` field. The style uses a
            // one-column name that falls through to 1 column in `parseStyle`.
            val sourceId = rawCard.getString("dreKey")?.takeIf(String::isNotBlank)
            return SraRecyclerModel.CardSpec(
                cardId = dreKey,
                dreKey = sourceId,
                legacyType = type,
                kind = SraRecyclerModel.CardKind.UNIDENTIFIED,
                raw = rawCard,
                style = parseStyle(JSONObject(), "container-oneColumn"),
                cells = listOf(parseCell(rawCard, "$cardIndex-0", SraRecyclerModel.CellRole.CONTENT)),
                diagnostic = "unidentified_wrapped_one_column:$type",
            )
        }
        // Missing or non-array `items` gives a card with no data cells, which may still get a
        // header or footer.
        val rawCells = (rawCard["items"] as? JSONArray) ?: JSONArray()
        val cells = rawCells.mapIndexed { index, item ->
            (item as? JSONObject)?.let { parseCell(it, "$cardIndex-$index", SraRecyclerModel.CellRole.CONTENT) }
                ?: error("card[$cardIndex] cardKind=$resolved cell[$index] is not a JSON object (actual=${item?.javaClass?.simpleName ?: "null"})")
        }
        // Cells are ordered header, then data, then footer, so the header takes the first adapter
        // slot of the card's section.
        val allCells = buildList {
            // 可选 header / footer 与数据 cell 一起收进 cells。
            (rawCard["header"] as? JSONObject)?.let { add(parseCell(it, "$cardIndex-header", SraRecyclerModel.CellRole.HEADER)) }
            addAll(cells)
            (rawCard["footer"] as? JSONObject)?.let { add(parseCell(it, "$cardIndex-footer", SraRecyclerModel.CellRole.FOOTER)) }
        }
        // ONE_PLUS_N 要求 1..5 个数据 cell。
        if (resolved == SraRecyclerModel.CardKind.ONE_PLUS_N) {
            // Only data cells are counted, so a header and footer do not help meet the 1..5 range.
            // For example, six items fail the whole compile.
            require(cells.size in 1..5) { "unsupported_one_plus_n_shape: card[$cardIndex] dreKey=${rawCard.getString("dreKey")} itemCount=${cells.size} (must be 1..5)" }
        }
        // cardId falls back from `dreKey` to `id` to an index-based key, so it is never blank.
        // `dreKey` below stays null unless the raw `dreKey` is present and not blank.
        val dreKey = rawCard.getString("dreKey")?.takeIf(String::isNotBlank)
            ?: rawCard.getString("id")?.takeIf(String::isNotBlank)
            ?: "v2-card-$cardIndex"
        val sourceId = rawCard.getString("dreKey")?.takeIf(String::isNotBlank)
        return SraRecyclerModel.CardSpec(
            cardId = dreKey,
            dreKey = sourceId,
            legacyType = type,
            kind = resolved,
            raw = rawCard,
            style = parseStyle((rawCard["style"] as? JSONObject) ?: JSONObject(), type),
            cells = allCells,
            diagnostic = null,
        )
    }

    private fun parseCard(
        rawCard: JSONObject,
        cardIndex: Int,
    ): SraRecyclerModel.CardSpec {
        // The type is checked before the plugin lookup, so a card without a type fails even when
        // plugins are registered.
        val type = rawCard["type"]?.toString() ?: error(
            "card[$cardIndex] is missing a type (dreKey=${rawCard.getString("dreKey")} id=${rawCard.getString("id")})",
        )
        val rawCard0 = RawCard(rawCard, cardIndex)
        // Cards with no plugin go straight to the built-in parser.
        val userCustomCardPlugin = NativeCardPluginRegistry.pluginFor(type) ?: return parseBuiltInCard(rawCard0)
        // The context hands the plugin the built-in parser, so a plugin can delegate to it and
        // then adjust the result.
        val spec = userCustomCardPlugin.parse(rawCard0, CardParseContext(::parseBuiltInCard))
        // Typed geometry plugins keep whatever kind their own parse set. For every other plugin,
        // the kind is replaced by its `resolveLayout` result, mapped through `toCardKind`.
        return if (userCustomCardPlugin is TypedCustomGeometryCardPlugin) {
            spec
        } else {
            spec.copy(kind = userCustomCardPlugin.resolveLayout(spec).toCardKind())
        }
    }

    private fun parseCell(
        rawCell: JSONObject,
        fallbackKey: String,
        role: SraRecyclerModel.CellRole,
    ): SraRecyclerModel.CellSpec {
        // A cell with neither a type nor a template id and version throws, and that makes the
        // whole composition null.
        val cellType = resolveCellType(rawCell)
        val style = (rawCell["style"] as? JSONObject) ?: JSONObject()
        // Without a `data` object, the whole cell object serves as render data.
        val data = (rawCell["data"] as? JSONObject) ?: rawCell
        // `contentHash` covers the whole raw cell, while `layoutHash` covers only its style. A
        // style-only change therefore alters both hashes, and a data-only change alters only
        // `contentHash`.
        return SraRecyclerModel.CellSpec(
            stableKey = rawCell.getString("dreKey")?.takeIf(String::isNotBlank) ?: fallbackKey,
            templateType = cellType,
            raw = rawCell,
            renderData = data,
            contentHash = SraRecyclerJsonFingerprint.hash(rawCell),
            layoutHash = SraRecyclerJsonFingerprint.hash(style),
            widthDp = number(style, "width"),
            heightDp = number(style, "height"),
            widthSpec = dimension(style, "width"),
            heightSpec = dimension(style, "height"),
            role = role,
            columnSpan = (number(style, "colspan") ?: number(rawCell, "colspan") ?: 1f).toInt().coerceAtLeast(1),
            aspectRatio = number(style, "aspectRatio") ?: number(style, "ratio"),
            margin = insets(style, "margin"),
        )
    }

    /**
     * `extras` keeps the whole raw style, which is where `forLabel` and the background keys used
     * by `layoutPlan` are read from.
     */
    private fun parseStyle(
        rawStyle: JSONObject,
        cardType: String,
    ): SraRecyclerModel.CardStyle {
        val rawPadding = rawStyle["padding"] as? JSONArray
        // The legacy column count comes from the card type name or its numeric alias, compared in
        // lowercase, and is used only when the style gives no number.
        val legacyCols = when (cardType.lowercase(Locale.ROOT)) {
            "container-twocolumn", "2" -> 2
            "container-threecolumn", "3", "1033" -> 3
            "container-fourcolumn", "4" -> 4
            "container-fivecolumn", "9" -> 5
            else -> 1
        }
        // When `cols` is an array, `number` returns null and the array is read as `columnWeights`
        // instead. Example: `cols` [1,2] with no `column` uses the legacy count. Values are
        // truncated and clamped, so 8 becomes 5 and 0 becomes 1.
        val columns = (number(rawStyle, "cols") ?: number(rawStyle, "column") ?: legacyCols.toFloat())
            .toInt()
            .coerceIn(1, 5)
        return SraRecyclerModel.CardStyle(
            columns = columns,
            columnWeights = floatArray(rawStyle, "cols"),
            firstRowWeightPercent = floatArray(rawStyle, "rows").firstOrNull(),
            margin = insets(rawStyle, "margin"),
            widthDp = number(rawStyle, "width"),
            widthSpec = dimension(rawStyle, "width"),
            heightDp = number(rawStyle, "height"),
            heightSpec = dimension(rawStyle, "height"),
            aspectRatio = number(rawStyle, "aspectRatio") ?: number(rawStyle, "ratio"),
            horizontalGapDp = number(rawStyle, "hGap") ?: number(rawStyle, "gap") ?: 0f,
            verticalGapDp = number(rawStyle, "vGap") ?: number(rawStyle, "gap") ?: 0f,
            paddingLeftDp = v1EdgeAt(rawPadding, 3),
            paddingTopDp = v1EdgeAt(rawPadding, 0),
            paddingRightDp = v1EdgeAt(rawPadding, 1),
            paddingBottomDp = v1EdgeAt(rawPadding, 2),
            extras = rawStyle,
        )
    }

    /**
     * Example: templateId "abc" with templateVersion "3" gives "abc#3". A whitespace-only `type`
     * passes `isNotEmpty` and is used as it is.
     */
    private fun resolveCellType(rawCell: JSONObject): String {
        rawCell.getString("type")?.takeIf { it.isNotEmpty() }?.let { return it }
        val templateId = rawCell.getString("templateId")?.takeIf { it.isNotEmpty() }
        val templateVersion = rawCell.getString("templateVersion")?.takeIf { it.isNotEmpty() }
        if (templateId != null && templateVersion != null) return "$templateId#$templateVersion"
        error("cell type missing")
    }

    /**
     * Keeps the raw spec text: the number 100 becomes "100", " 50% " is trimmed to "50%", and a
     * blank string becomes null.
     */
    private fun dimension(style: JSONObject, key: String): String? =
        when (val value = style[key]) {
            is Number -> value.toString()
            is String -> value.trim().takeIf { it.isNotEmpty() }
            else -> null
        }

    /**
     * Elements that are not numeric are dropped rather than zeroed, so positions can shift:
     * ["1","x","2"] becomes [1.0, 2.0].
     */
    private fun floatArray(style: JSONObject, key: String): List<Float> =
        (style[key] as? JSONArray)?.mapNotNull {
            when (it) {
                is Number -> it.toFloat()
                is String -> it.toFloatOrNull()
                else -> null
            }
        } ?: emptyList()

    /**
     * Arguments are passed by position as left, top, right, bottom, drawn from array indexes 3, 0,
     * 1 and 2.
     */
    private fun insets(style: JSONObject, key: String): SraRecyclerModel.InsetsDp {
        val rawInsets = style[key] as? JSONArray
        return SraRecyclerModel.InsetsDp(
            v1EdgeAt(rawInsets, 3),
            v1EdgeAt(rawInsets, 0),
            v1EdgeAt(rawInsets, 1),
            v1EdgeAt(rawInsets, 2),
        )
    }

    /**
     * An unparseable string or a missing key gives null, so the caller's fallback chain moves on
     * to the next key.
     */
    private fun number(style: JSONObject, key: String): Float? =
        when (val value = style[key]) {
            is Number -> value.toFloat()
            is String -> value.toFloatOrNull()
            else -> null
        }

    /**
     * An index out of range, a null array or an unparseable element all give 0.
     */
    private fun numberAt(values: JSONArray?, index: Int): Float =
        when (val value = values?.getOrNull(index)) {
            is Number -> value.toFloat()
            is String -> value.toFloatOrNull() ?: 0f
            else -> 0f
        }

    // 边距数组下标 0..3 依次为 top/right/bottom/left；元素不足时取最后一个。
    private fun v1EdgeAt(values: JSONArray?, index: Int): Float =
        if (values == null || values.isEmpty()) {
            // A missing or empty array means all four edges are 0. Example: [8,4] gives top 8,
            // right 4, bottom 4 and left 4, and [8] gives 8 on every edge.
            0f
        } else {
            numberAt(values, index.coerceAtMost(values.lastIndex))
        }

    /**
     * Each layout value maps to the card kind of the same name.
     */
    private fun BuiltInSectionLayout.toCardKind(): SraRecyclerModel.CardKind = when (this) {
        BuiltInSectionLayout.LINEAR -> SraRecyclerModel.CardKind.LINEAR
        BuiltInSectionLayout.GRID -> SraRecyclerModel.CardKind.GRID
        BuiltInSectionLayout.FLOW -> SraRecyclerModel.CardKind.FLOW
        BuiltInSectionLayout.WATERFALL -> SraRecyclerModel.CardKind.WATERFALL
        BuiltInSectionLayout.ONE_PLUS_N -> SraRecyclerModel.CardKind.ONE_PLUS_N
    }

    /**
     * Arguments are passed by position, so their order must match the RenderItem constructor. Cell
     * margin is not carried into the render item; `layoutPlan` exposes it through `ItemStyle`
     * instead.
     */
    private fun SraRecyclerModel.CellSpec.toRenderItem(
        presentationKind: SraRecyclerModel.PresentationKind,
        cardKind: SraRecyclerModel.CardKind,
    ): SraRecyclerModel.RenderItem = SraRecyclerModel.RenderItem(
        stableKey,
        templateType,
        raw,
        renderData,
        contentHash,
        layoutHash,
        widthDp,
        heightDp,
        widthSpec,
        heightSpec,
        presentationKind,
        role,
        columnSpan,
        aspectRatio,
        cardKind,
    )

    /**
     * Reads only the given composition and keeps no state, so it can be called at any time after a
     * successful compile. Items come from `card.cells`, so header and footer cells appear here as
     * well.
     */
    fun layoutPlan(composition: SraRecyclerModel.Composition): SraRecyclerLayoutPlan =
        SraRecyclerLayoutPlan(
            sourceVersion = composition.document.sourceVersion,
            sections = composition.sections.map { section ->
                SraRecyclerLayoutPlan.Section(
                    cardId = section.card.cardId,
                    dreKey = section.card.dreKey,
                    legacyType = section.card.legacyType,
                    adapterStart = section.adapterStart,
                    adapterEndExclusive = section.adapterEndExclusive,
                    kind = section.card.kind,
                    occupiesFlowSpace = presentationFor(section.card.kind).occupiesFlowSpace,
                    style = SraRecyclerLayoutPlan.LayoutStyle(
                        widthDp = section.card.style.widthDp,
                        widthSpec = section.card.style.widthSpec,
                        heightDp = section.card.style.heightDp,
                        heightSpec = section.card.style.heightSpec,
                        margin = section.card.style.margin,
                        paddingInsets = SraRecyclerModel.InsetsDp(
                            leftDp = section.card.style.paddingLeftDp,
                            topDp = section.card.style.paddingTopDp,
                            rightDp = section.card.style.paddingRightDp,
                            bottomDp = section.card.style.paddingBottomDp,
                        ),
                        horizontalGapDp = section.card.style.horizontalGapDp,
                        verticalGapDp = section.card.style.verticalGapDp,
                        columns = section.card.style.columns,
                        columnWeights = section.card.style.columnWeights,
                        firstRowWeightPercent = section.card.style.firstRowWeightPercent,
                        aspectRatio = section.card.style.aspectRatio,
                        backgroundColor = (
                            section.card.style.extras["background-color"]
                                ?: section.card.style.extras["bgColor"]
                            )?.toString(),
                        backgroundImageUrl = (
                            section.card.style.extras["background-image"]
                                ?: section.card.style.extras["bgImage"]
                                ?: section.card.style.extras["bgImgUrl"]
                            )?.toString(),
                    ),
                    items = section.card.cells.map { cell ->
                        SraRecyclerLayoutPlan.Item(
                            stableKey = cell.stableKey,
                            templateType = cell.templateType,
                            contentHash = cell.contentHash,
                            layoutHash = cell.layoutHash,
                            itemStyle = SraRecyclerLayoutPlan.ItemStyle(
                                widthDp = cell.widthDp,
                                widthSpec = cell.widthSpec,
                                heightDp = cell.heightDp,
                                heightSpec = cell.heightSpec,
                                margin = cell.margin,
                                aspectRatio = cell.aspectRatio,
                                columnSpan = cell.columnSpan,
                            ),
                            role = cell.role,
                        )
                    },
                )
            },
        )

    /**
     * `associateBy` keeps the last item for a repeated key. Compilation rejects duplicate stable
     * keys, so each key maps to exactly one item.
     */
    fun renderDataSnapshot(
        composition: SraRecyclerModel.Composition,
    ): SraRecyclerRenderDataSnapshot = SraRecyclerRenderDataSnapshot(
        sourceVersion = composition.document.sourceVersion,
        itemsByStableKey = composition.normalItems.associateBy(SraRecyclerModel.RenderItem::stableKey),
    )
}
