package streamsharing

import camera.UseCaseNode
import core.UseCaseConfigSource

/** A use case whose one stream feeds a group of children. */
class SharedUseCase(config: UseCaseConfigSource, children: Collection<UseCaseNode>) : UseCaseNode(config) {
    @JvmField
    val group = Group(HashSet(children))

    class Group(@JvmField val children: HashSet<UseCaseNode>)
}
