package tv.evrodor.entities;

/**
 * Reply to adding or removing a VOD favourite; only its error is read.
 */
public class MessageVod extends BaseEntity {
}
