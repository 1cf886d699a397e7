/* Stand-in for Couchbase Lite 3.x queries (com.couchbase.lite:couchbase-lite-android, not served
 * here): QueryBuilder, SelectResult, DataSource, Expression, Meta, Query with live change
 * listeners, ResultSet and Result, with the members the app calls. A query reads the documents of
 * its database in sequence order, keeps those its where-expression holds for, keeps the first row
 * of each group-by group, and names its columns as Couchbase Lite does: the database name for
 * SelectResult.all(), "id" and "sequence" for Meta, the last path segment for a property. */
package com.couchbase.lite

/** A value computed from one document. */
open class Expression internal constructor(internal val name: String?, private val eval: (Document) -> Any?) {
    internal fun evaluate(doc: Document): Any? = eval(doc)

    fun equalTo(other: Expression): Expression = Expression(null) { valueEquals(evaluate(it), other.evaluate(it)) }

    fun and(other: Expression): Expression = Expression(null) { evaluate(it) == true && other.evaluate(it) == true }

    companion object {
        @JvmStatic
        fun property(path: String): Expression = Expression(path.substringAfterLast('.')) { doc ->
            path.split('.').fold(doc.data as Any?) { value, key -> (value as? Map<*, *>)?.get(key) }
        }

        @JvmStatic
        fun string(value: String?): Expression = Expression(null) { value }

        private fun valueEquals(a: Any?, b: Any?): Boolean =
            if (a is Number && b is Number) a.toDouble() == b.toDouble() else a != null && a == b
    }
}

object Meta {
    @JvmField
    val id: Expression = Expression("id") { it.id }

    @JvmField
    val sequence: Expression = Expression("sequence") { it.sequence }
}

class SelectResult private constructor(internal val expression: Expression?) {
    companion object {
        /** All properties of the document, under the database name. */
        @JvmStatic
        fun all(): SelectResult = SelectResult(null)

        @JvmStatic
        fun expression(expression: Expression): SelectResult = SelectResult(expression)
    }
}

class DataSource private constructor(internal val database: Database) {
    companion object {
        @JvmStatic
        fun database(database: Database): DataSource = DataSource(database)
    }
}

object QueryBuilder {
    @JvmStatic
    fun select(vararg results: SelectResult): Query = Query(results.toList(), null, null, emptyList())
}

class Query internal constructor(
    private val select: List<SelectResult>,
    private val source: DataSource?,
    private val where: Expression?,
    private val groupBy: List<Expression>,
) {
    fun from(source: DataSource): Query = Query(select, source, where, groupBy)

    fun where(expression: Expression): Query = Query(select, source, expression, groupBy)

    fun groupBy(vararg expressions: Expression): Query = Query(select, source, where, expressions.toList())

    private fun database(): Database = source?.database ?: throw IllegalStateException("Query has no data source")

    @Throws(CouchbaseLiteException::class)
    fun execute(): ResultSet {
        val db = database()
        val seenGroups = HashSet<List<Any?>>()
        val rows = db.allDocuments()
            .filter { doc -> where == null || where.evaluate(doc) == true }
            .filter { doc -> groupBy.isEmpty() || seenGroups.add(groupBy.map { it.evaluate(doc) }) }
            .map { doc ->
                val row = LinkedHashMap<String, Any?>()
                select.forEachIndexed { i, result ->
                    val expression = result.expression
                    if (expression == null) row[db.name] = copyValue(doc.data)
                    else row[expression.name ?: "$${i + 1}"] = copyValue(expression.evaluate(doc))
                }
                Result(row)
            }
        return ResultSet(rows)
    }

    /**
     * Runs the query now and again after each change of its database, and hands the results to
     * [listener] whenever they differ from the last ones it was given.
     */
    fun addChangeListener(listener: QueryChangeListener): ListenerToken {
        var last: List<Map<String, Any?>>? = null
        val rerun = {
            val results = execute()
            val rows = results.rows.map { it.data }
            val changed = synchronized(this) { (rows != last).also { last = rows } }
            if (changed) listener.changed(QueryChange(this, ResultSet(results.rows)))
        }
        val token = database().addChangeListener(rerun)
        rerun()
        return token
    }

    fun removeChangeListener(token: ListenerToken) = token.remove()
}

class Result internal constructor(data: Map<String, Any?>) : Dictionary(data)

class ResultSet internal constructor(internal val rows: List<Result>) {
    private var next = 0

    /** The rows not yet read from this result set. */
    fun allResults(): List<Result> = rows.subList(next, rows.size).also { next = rows.size }
}

class QueryChange internal constructor(val query: Query, val results: ResultSet?, val error: CouchbaseLiteException? = null)

fun interface QueryChangeListener {
    fun changed(change: QueryChange)
}
