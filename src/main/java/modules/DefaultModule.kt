package modules

/** One of the core graph's stateless modules (network, database, lifecycle), as ComponentGraph takes them. */
class DefaultModule
