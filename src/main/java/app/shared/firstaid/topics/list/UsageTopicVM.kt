package app.shared.firstaid.topics.list

/** One row of the first aid topics list: a topic category. */
data class UsageTopicVM(val id: String?, val title: String?, val subtitle: String?, val icon: String?)
