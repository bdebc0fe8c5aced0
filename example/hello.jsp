<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<!DOCTYPE html>
<html>
<head><title>Toft example</title></head>
<body>
	<c:if test="${not empty greeting}">
		<h1><c:out value="${greeting}"/></h1>
		<p>Your name has <c:out value="${letters}"/> letters (on <c:out value="${date}"/>).</p>
	</c:if>
	<c:forEach var="message" items="${errorMsg}">
		<p>Error: <c:out value="${message}"/></p>
	</c:forEach>
	<p><a href="index.html">Back</a></p>
</body>
</html>
