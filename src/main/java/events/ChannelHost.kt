package events

/** Owner of a channel's per-key state. */
interface ChannelHost
