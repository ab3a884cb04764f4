package stubs.server;

class Placeholder {
}
