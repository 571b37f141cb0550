package tasks

import java.util.concurrent.CompletableFuture

/** A request change; it completes with the parameters of the request that first carries it. */
class Pending : CompletableFuture<Any?>()
